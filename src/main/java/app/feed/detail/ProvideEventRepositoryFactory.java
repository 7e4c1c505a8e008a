package app.feed.detail;

import android.content.Context;

import api.client.EventService;

public final class ProvideEventRepositoryFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createEventRepository(Context)}.
     */
    public static EventService provideEventRepository(DetailModule instance, Context context) {
        // Each call yields a new EventRepository for the given context, via the module.
        return dagger.internal.Preconditions.checkNotNull(instance.createEventRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
