package app.feed.detail;

import app.sync.ScheduleStore;

public final class ProvideSchedulersFactory implements me.a_2 {

    /**
     * Proxies {@link DetailModule#createSchedulers()}.
     */
    public static ScheduleStore provideSchedulers(DetailModule instance) {
        // Each call yields a new LastUpdateRepository from the module.
        return yc.b_2.c(instance.createSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
