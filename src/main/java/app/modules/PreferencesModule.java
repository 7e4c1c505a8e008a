/*
 * Adapts NetworkModule.provideProceedInterceptor to a Provider of ProceedInterceptor. get() takes
 * a context from contextProvider and passes it with the module to the static
 * provideProceedInterceptor, which throws if the result is null.
 */
package app.modules;

import android.content.Context;
import app.network.ProceedInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the last interceptor of the chain.
 */
public final class PreferencesModule implements Provider<ProceedInterceptor> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public PreferencesModule(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesModule create(NetworkModule module, Provider<Context> contextProvider) {
        return new PreferencesModule(module, contextProvider);
    }

    public static ProceedInterceptor provideProceedInterceptor(NetworkModule instance, Context context) {
        // Every call yields a new ProceedInterceptor, because the module constructs one each time
        // it is asked.
        return Preconditions.checkNotNull(instance.provideProceedInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProceedInterceptor get() {
        return provideProceedInterceptor(this.module, this.contextProvider.get());
    }
}
