/*
 * Adapts NetworkModule.provideOkHttpClient to a Provider of OkHttpClient. get() pulls the header,
 * base-URL and proceed interceptors from their three providers and passes them with the module to
 * the static provideOkHttpClient, which throws if the module returns null. The module adds the
 * interceptors in argument order. OkHttp runs application interceptors in the order they were
 * added, so headers are set before the URL rewrite reads the request.
 */
package app.modules;

import app.network.BaseUrlInterceptor;
import app.network.HeaderInterceptor;
import app.network.ProceedInterceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the OkHttp client with the three interceptors.
 */
public final class RepositoryModule implements Provider<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<HeaderInterceptor> headerInterceptorProvider;
    private final Provider<BaseUrlInterceptor> baseUrlInterceptorProvider;
    private final Provider<ProceedInterceptor> proceedInterceptorProvider;

    public RepositoryModule(NetworkModule module, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<BaseUrlInterceptor> baseUrlInterceptorProvider, Provider<ProceedInterceptor> proceedInterceptorProvider) {
        this.module = module;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.baseUrlInterceptorProvider = baseUrlInterceptorProvider;
        this.proceedInterceptorProvider = proceedInterceptorProvider;
    }

    public static RepositoryModule create(NetworkModule module, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<BaseUrlInterceptor> baseUrlInterceptorProvider, Provider<ProceedInterceptor> proceedInterceptorProvider) {
        return new RepositoryModule(module, headerInterceptorProvider, baseUrlInterceptorProvider, proceedInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance, HeaderInterceptor headerInterceptor, BaseUrlInterceptor baseUrlInterceptor, ProceedInterceptor proceedInterceptor) {
        return Preconditions.checkNotNull(instance.provideOkHttpClient(headerInterceptor, baseUrlInterceptor, proceedInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // The providers are called in argument order: header, then base URL, then proceed. The
        // header and base-URL providers each ask their session provider for a session. If that
        // provider builds anew on each get(), the two interceptors end up with different
        // AppComponents objects. A new client is built on every call.
        return provideOkHttpClient(this.module, this.headerInterceptorProvider.get(), this.baseUrlInterceptorProvider.get(), this.proceedInterceptorProvider.get());
    }
}
