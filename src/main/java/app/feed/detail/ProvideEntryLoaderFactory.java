package app.feed.detail;

import android.content.Context;

import api.client.ActivityService;

public final class ProvideEntryLoaderFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createEntryLoader(Context)}.
     */
    public static ActivityService provideEntryLoader(DetailModule instance, Context context) {
        // Each call builds a new PreferencesStore through the module; nothing is cached here.
        return dagger.internal.Preconditions.checkNotNull(instance.createEntryLoader(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
