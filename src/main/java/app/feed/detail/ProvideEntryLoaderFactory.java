package app.feed.detail;

import android.content.Context;

import api.client.ActivityService;

public final class ProvideEntryLoaderFactory implements me.a_2 {

    /**
     * Proxies {@link DetailModule#createEntryLoader(Context)}.
     */
    public static ActivityService provideEntryLoader(DetailModule instance, Context context) {
        // Each call builds a new PreferencesStore through the module; nothing is cached here.
        return yc.b_2.c(instance.createEntryLoader(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
