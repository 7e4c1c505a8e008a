/*
 * Adapts NetworkModule.provideBaseUrlInterceptor to a Provider of BaseUrlInterceptor. get() pulls
 * a session and then a context from their providers and hands both to the static
 * provideBaseUrlInterceptor. The module reads the base_api_pre_login string from that context and
 * gives it to the interceptor with the session. The static method throws if the result is null.
 */
package app.modules;

import android.content.Context;
import app.network.BaseUrlInterceptor;
import app.request.AppComponents;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the interceptor that points each call at the session's server, with base_api_pre_login
 * as the default.
 */
public final class SessionModule implements Provider<BaseUrlInterceptor> {
    private final NetworkModule module;
    private final Provider<AppComponents> sessionProvider;
    private final Provider<Context> contextProvider;

    public SessionModule(NetworkModule module, Provider<AppComponents> sessionProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
    }

    public static SessionModule create(NetworkModule module, Provider<AppComponents> sessionProvider, Provider<Context> contextProvider) {
        return new SessionModule(module, sessionProvider, contextProvider);
    }

    public static BaseUrlInterceptor provideBaseUrlInterceptor(NetworkModule instance, AppComponents session, Context context) {
        return Preconditions.checkNotNull(instance.provideBaseUrlInterceptor(session, context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BaseUrlInterceptor get() {
        // Each call builds a new interceptor from a freshly obtained session and a fresh read of
        // the string resource; nothing is cached between calls.
        return provideBaseUrlInterceptor(this.module, this.sessionProvider.get(), this.contextProvider.get());
    }
}
