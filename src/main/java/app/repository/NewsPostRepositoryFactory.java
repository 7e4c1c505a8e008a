/*
 * Provider that builds a new NewsPostRepository on each get(), pulling a Retrofit and an
 * AppComponents from their providers at that moment. The constructor takes the Retrofit provider
 * first, matching the repository's own argument order.
 */
package app.repository;

import app.request.AppComponents;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NewsPostRepositoryFactory implements Provider {
    private final Provider<AppComponents> preferencesProvider;
    private final Provider<Retrofit> serviceFactoryProvider;

    public NewsPostRepositoryFactory(Provider<Retrofit> serviceFactoryProvider2, Provider<AppComponents> preferencesProvider2) {
        this.serviceFactoryProvider = serviceFactoryProvider2;
        this.preferencesProvider = preferencesProvider2;
    }

    @Override
    public NewsPostRepository get() {
        // Both providers are asked again on each call, so which instances are used depends on how
        // those providers are scoped.
        return new NewsPostRepository(this.serviceFactoryProvider.get(), this.preferencesProvider.get());
    }

    public static NewsPostRepositoryFactory create(Provider<Retrofit> serviceFactoryProvider2, Provider<AppComponents> preferencesProvider2) {
        return new NewsPostRepositoryFactory(serviceFactoryProvider2, preferencesProvider2);
    }
}
