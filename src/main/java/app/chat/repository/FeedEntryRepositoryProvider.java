/*
 * Singleton javax.inject Provider whose get() builds a new FeedEntryRepository on every call, so
 * callers never share one.
 */
package app.chat.repository;

import javax.inject.Provider;

public final class FeedEntryRepositoryProvider implements Provider {


    private static final FeedEntryRepositoryProvider instance = new FeedEntryRepositoryProvider();

    public static FeedEntryRepositoryProvider getInstance(){
        return instance;
    }

    @Override
    public FeedEntryRepository get(){
        return new FeedEntryRepository();
    }
}
