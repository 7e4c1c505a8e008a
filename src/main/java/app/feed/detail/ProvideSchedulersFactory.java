package app.feed.detail;

import app.sync.ScheduleStore;

public final class ProvideSchedulersFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createSchedulers()}.
     */
    public static ScheduleStore provideSchedulers(DetailModule instance) {
        // Each call yields a new LastUpdateRepository from the module.
        return dagger.internal.Preconditions.checkNotNull(instance.createSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
