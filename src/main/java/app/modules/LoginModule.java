/*
 * Adapts NetworkModule.provideHeaderInterceptor to a Provider of HeaderInterceptor. get() fetches
 * a session from sessionProvider and passes it with the module to the static
 * provideHeaderInterceptor, which throws if the result is null.
 */
package app.modules;

import app.network.HeaderInterceptor;
import app.request.AppComponents;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the interceptor that adds the app and session headers.
 */
public final class LoginModule implements Provider<HeaderInterceptor> {
    private final NetworkModule module;
    private final Provider<AppComponents> sessionProvider;

    public LoginModule(NetworkModule module, Provider<AppComponents> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static LoginModule create(NetworkModule module, Provider<AppComponents> sessionProvider) {
        return new LoginModule(module, sessionProvider);
    }

    public static HeaderInterceptor provideHeaderInterceptor(NetworkModule instance, AppComponents session) {
        return Preconditions.checkNotNull(instance.provideHeaderInterceptor(session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HeaderInterceptor get() {
        // The interceptor keeps whichever session sessionProvider returns at this moment. If that
        // provider builds a new AppComponents on each get(), as DatabaseModule does, this
        // interceptor holds a session of its own.
        return provideHeaderInterceptor(this.module, this.sessionProvider.get());
    }
}
