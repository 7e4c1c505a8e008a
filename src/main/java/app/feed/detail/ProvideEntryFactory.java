/*
 * Hands out the FeedItem held by a DetailModule on each get(), through a static method that
 * rejects a null item with Dagger's checkNotNull, so a module built with a null feed fails on the
 * first request.
 */
package app.feed.detail;

import feed.answer.FeedItem;

public final class ProvideEntryFactory implements javax.inject.Provider<FeedItem> {

    private final DetailModule module;

    public ProvideEntryFactory(DetailModule module) {
        this.module = module;
    }

    public static ProvideEntryFactory create(DetailModule module) {
        return new ProvideEntryFactory(module);
    }

    /**
     * Proxies {@link DetailModule#getEntry()}.
     */
    public static FeedItem provideEntry(DetailModule instance) {
        return dagger.internal.Preconditions.checkNotNull(instance.getEntry(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedItem get() {
        return provideEntry(module);
    }
}
