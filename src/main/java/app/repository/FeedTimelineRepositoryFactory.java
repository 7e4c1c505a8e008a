/*
 * Provider that builds a FeedTimelineRepository from three injected providers. Each get() asks
 * every provider again and constructs a new repository, so this class caches nothing. Each build
 * also resets the current user's new-items count through the constructor.
 */
package app.repository;

import android.content.Context;

import javax.inject.Provider;
import retrofit2.Retrofit;
import app.sync.FeedStore;

public final class FeedTimelineRepositoryFactory implements Provider<FeedTimelineRepository> {

    private final Provider<Context> contextProvider;
    private final Provider<Retrofit> gatewayProvider;
    private final Provider<FeedStore> localStoreProvider;

    public FeedTimelineRepositoryFactory(
            Provider<Context> contextProvider,
            Provider<Retrofit> gatewayProvider,
            Provider<FeedStore> localStoreProvider) {
        this.contextProvider = contextProvider;
        this.gatewayProvider = gatewayProvider;
        this.localStoreProvider = localStoreProvider;
    }

    public static FeedTimelineRepositoryFactory create(
            Provider<Context> contextProvider,
            Provider<Retrofit> gatewayProvider,
            Provider<FeedStore> localStoreProvider) {
        return new FeedTimelineRepositoryFactory(
                contextProvider, gatewayProvider, localStoreProvider);
    }

    @Override
    public FeedTimelineRepository get() {
        return new FeedTimelineRepository(contextProvider.get(), gatewayProvider.get(), localStoreProvider.get());
    }
}
