package app.feed.detail;

import app.di.LoginPresenter;
import app.feed.FeedPresenter;

import interactions.InteractionsManager;

public final class ProvideFeedInteractionsPresenterFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createFeedInteractionsPresenter(InteractionsManager, LoginPresenter)}.
     */
    public static FeedPresenter provideFeedInteractionsPresenter(DetailModule instance,
                                                                 InteractionsManager interactionsManager,
                                                                 LoginPresenter userPresenter) {
        // The login presenter is passed as the session argument. The user comes from the module,
        // not from this call.
        return dagger.internal.Preconditions.checkNotNull(instance.createFeedInteractionsPresenter(interactionsManager, userPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
