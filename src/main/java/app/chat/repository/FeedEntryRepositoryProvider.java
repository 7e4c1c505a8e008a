package app.chat.repository;

import me.a_2;

/**
 * A single shared provider, but get() builds a new repository on every call.
 */
public final class FeedEntryRepositoryProvider implements a_2 {


    private static final FeedEntryRepositoryProvider instance = new FeedEntryRepositoryProvider();

    public static FeedEntryRepositoryProvider getInstance(){
        return instance;
    }

    @Override
    public FeedEntryRepository get(){
        return new FeedEntryRepository();
    }
}
