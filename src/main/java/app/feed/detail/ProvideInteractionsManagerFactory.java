/*
 * Supplies a FeedInteractor on each get() by drawing five dependencies from their providers: a
 * SolicitationService, a ChildStore, a FeedService, a FeedStore and a ScheduleStore. They are
 * passed to DetailModule.createInteractionsManager, which returns a new FeedRepositoryImpl. The
 * static provide method runs the same call for a caller holding the arguments, and checkNotNull
 * turns a null result into a NullPointerException carrying the given message. Each provider is
 * stored unread and consulted only when get() runs.
 */
package app.feed.detail;

import api.client.FeedService;
import api.client.SolicitationService;

import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;

import interactor.FeedInteractor;

public final class ProvideInteractionsManagerFactory implements javax.inject.Provider<FeedInteractor> {

    private final DetailModule module;

    /**
     * Yields the SolicitationService that becomes FeedRepositoryImpl's first argument.
     */
    private final javax.inject.Provider<SolicitationService> requestManagerProvider;

    private final javax.inject.Provider<ChildStore> childRepositoryProvider;

    private final javax.inject.Provider<FeedService> entryMapperProvider;

    private final javax.inject.Provider<FeedStore> entryRepositoryProvider;

    /**
     * ScheduleStore is also the type DetailModule.createSchedulers returns, as a
     * LastUpdateRepository.
     */
    private final javax.inject.Provider<ScheduleStore> lastUpdatesProvider;

    public ProvideInteractionsManagerFactory(DetailModule module, javax.inject.Provider<SolicitationService> requestManagerProvider, javax.inject.Provider<ChildStore> childRepositoryProvider, javax.inject.Provider<FeedService> entryMapperProvider, javax.inject.Provider<FeedStore> entryRepositoryProvider, javax.inject.Provider<ScheduleStore> lastUpdatesProvider) {
        this.module = module;
        this.requestManagerProvider = requestManagerProvider;
        this.childRepositoryProvider = childRepositoryProvider;
        this.entryMapperProvider = entryMapperProvider;
        this.entryRepositoryProvider = entryRepositoryProvider;
        this.lastUpdatesProvider = lastUpdatesProvider;
    }

    /**
     * Takes the same arguments as the constructor and only wraps new.
     */
    public static ProvideInteractionsManagerFactory create(DetailModule module, javax.inject.Provider<SolicitationService> requestManagerProvider, javax.inject.Provider<ChildStore> childRepositoryProvider, javax.inject.Provider<FeedService> entryMapperProvider, javax.inject.Provider<FeedStore> entryRepositoryProvider, javax.inject.Provider<ScheduleStore> lastUpdatesProvider) {
        return new ProvideInteractionsManagerFactory(module, requestManagerProvider, childRepositoryProvider, entryMapperProvider, entryRepositoryProvider, lastUpdatesProvider);
    }

    /**
     * Proxies {@link DetailModule#createInteractionsManager(SolicitationService, ChildStore, FeedService, FeedStore, ScheduleStore)}.
     */
    public static FeedInteractor provideInteractionsManager(DetailModule instance,
                                                                 SolicitationService requestManager,
                                                                 ChildStore childRepository, FeedService entryMapper, FeedStore entryRepository,
                                                                 ScheduleStore lastUpdates) {
        // Arguments go to the module in declared order, and it passes them unchanged to
        // FeedRepositoryImpl. Reordering one signature means changing all three.
        return dagger.internal.Preconditions.checkNotNull(instance.createInteractionsManager(requestManager, childRepository, entryMapper, entryRepository, lastUpdates), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedInteractor get() {
        // All five providers are read on every call, in parameter order, so a fresh
        // FeedRepositoryImpl is built each time.
        return provideInteractionsManager(module, requestManagerProvider.get(), childRepositoryProvider.get(), entryMapperProvider.get(), entryRepositoryProvider.get(), lastUpdatesProvider.get());
    }
}
