/*
 * Supplies ItemsRepository instances through the javax.inject Provider interface, holding
 * providers for its two dependencies and resolving them only when an instance is requested.
 */
package app.repository;

import app.request.AppComponents;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ChannelStoreFactory implements Provider<ItemsRepository> {
    private final Provider<AppComponents> storageProvider;
    private final Provider<Retrofit> apiProvider;

    public ChannelStoreFactory(Provider<AppComponents> storageProvider, Provider<Retrofit> apiProvider) {

        this.storageProvider = storageProvider;
        this.apiProvider = apiProvider;
    }

    public static ChannelStoreFactory create(Provider<AppComponents> storageProvider, Provider<Retrofit> apiProvider) {

        return new ChannelStoreFactory(storageProvider, apiProvider);
    }

    @Override
    public ItemsRepository get() {
        // Each call asks both providers again and builds a new repository; no instance is cached
        // here.
        return new ItemsRepository(storageProvider.get(), apiProvider.get());
    }
}
