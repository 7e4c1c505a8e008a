/*
 * Builds an ActivityService on each get() by pulling a Context from its provider and calling
 * DetailModule.createEntryLoader, which returns a new PreferencesStore. checkNotNull turns a null
 * result into a NullPointerException.
 */
package app.feed.detail;

import android.content.Context;

import api.client.ActivityService;

public final class ProvideEntryLoaderFactory implements javax.inject.Provider<ActivityService> {

    private final DetailModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public ProvideEntryLoaderFactory(DetailModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideEntryLoaderFactory create(DetailModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideEntryLoaderFactory(module, contextProvider);
    }

    /**
     * Proxies {@link DetailModule#createEntryLoader(Context)}.
     */
    public static ActivityService provideEntryLoader(DetailModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNull(instance.createEntryLoader(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ActivityService get() {
        // Every call makes a new store; nothing is cached, so callers that want one shared
        // instance must keep it themselves.
        return provideEntryLoader(module, contextProvider.get());
    }
}
