/*
 * Provides the RequestManager by passing the context from its provider to
 * NetworkModule.provideRequestManager.
 */
package app.modules;

import android.content.Context;
import app.request.RequestManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gives the app's single RequestManager.
 */
public final class ApiServiceModule implements Provider<RequestManager> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public ApiServiceModule(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ApiServiceModule create(NetworkModule module, Provider<Context> contextProvider) {
        return new ApiServiceModule(module, contextProvider);
    }

    public static RequestManager provideRequestManager(NetworkModule instance, Context context) {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RequestManager get() {
        // Each call asks the module again with a freshly provided context; any single instance
        // comes from the module or the component's scoping, not from here.
        return provideRequestManager(this.module, this.contextProvider.get());
    }
}
