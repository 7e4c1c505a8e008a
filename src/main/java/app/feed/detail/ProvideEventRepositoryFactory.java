/*
 * Builds an EventService on each get() by pulling a Context from its provider and calling
 * DetailModule.createEventRepository, which returns a new EventRepository. checkNotNull turns a
 * null result into a NullPointerException with the given message.
 */
package app.feed.detail;

import android.content.Context;

import api.client.EventService;

public final class ProvideEventRepositoryFactory implements javax.inject.Provider<EventService> {

    private final DetailModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public ProvideEventRepositoryFactory(DetailModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideEventRepositoryFactory create(DetailModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideEventRepositoryFactory(module, contextProvider);
    }

    /**
     * Proxies {@link DetailModule#createEventRepository(Context)}.
     */
    public static EventService provideEventRepository(DetailModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNull(instance.createEventRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventService get() {
        // The Context is fetched at call time rather than at construction, so the provider is read
        // only when a repository is requested.
        return provideEventRepository(module, contextProvider.get());
    }
}
