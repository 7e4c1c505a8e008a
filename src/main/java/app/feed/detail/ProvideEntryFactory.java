package app.feed.detail;

import feed.answer.FeedItem;

public final class ProvideEntryFactory implements me.a_2 {

    /**
     * Proxies {@link DetailModule#getEntry()}.
     */
    public static FeedItem provideEntry(DetailModule instance) {
        // Hands out the module's entry; it is never recreated.
        return yc.b_2.c(instance.getEntry(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
