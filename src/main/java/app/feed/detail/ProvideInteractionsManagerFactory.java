package app.feed.detail;

import api.client.FeedService;
import api.client.SolicitationService;

import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;

import interactions.InteractionsManager;

public final class ProvideInteractionsManagerFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createInteractionsManager(SolicitationService, ChildStore, FeedService, FeedStore, ScheduleStore)}.
     */
    public static InteractionsManager provideInteractionsManager(DetailModule instance,
                                                                 SolicitationService requestManager,
                                                                 ChildStore childRepository, FeedService entryMapper, FeedStore entryRepository,
                                                                 ScheduleStore lastUpdates) {
        // Arguments go to the module in declared order, and it passes them unchanged to
        // InteractionsManagerImpl. Reordering one signature means changing all three.
        return dagger.internal.Preconditions.checkNotNull(instance.createInteractionsManager(requestManager, childRepository, entryMapper, entryRepository, lastUpdates), "Cannot return null from a non-@Nullable @Provides method");
    }
}
