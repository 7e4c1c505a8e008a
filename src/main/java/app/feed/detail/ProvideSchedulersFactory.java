/*
 * Supplies a ScheduleStore on each get() by calling DetailModule.createSchedulers, which needs no
 * inputs and returns a new LastUpdateRepository; checkNotNull rejects a null result.
 */
package app.feed.detail;

import app.sync.ScheduleStore;

public final class ProvideSchedulersFactory implements javax.inject.Provider<ScheduleStore> {

    private final DetailModule module;

    public ProvideSchedulersFactory(DetailModule module) {
        this.module = module;
    }

    public static ProvideSchedulersFactory create(DetailModule module) {
        return new ProvideSchedulersFactory(module);
    }

    /**
     * Proxies {@link DetailModule#createSchedulers()}.
     */
    public static ScheduleStore provideSchedulers(DetailModule instance) {
        return dagger.internal.Preconditions.checkNotNull(instance.createSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ScheduleStore get() {
        // Every call yields a new instance.
        return provideSchedulers(module);
    }
}
