package app.feed.detail;

import android.content.Context;

import api.client.EventService;

public final class ProvideEventRepositoryFactory implements me.a_2 {

    /**
     * Proxies {@link DetailModule#createEventRepository(Context)}.
     */
    public static EventService provideEventRepository(DetailModule instance, Context context) {
        // Each call yields a new EventRepository for the given context, via the module.
        return yc.b_2.c(instance.createEventRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
