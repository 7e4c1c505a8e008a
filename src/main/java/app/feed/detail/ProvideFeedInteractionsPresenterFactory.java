/*
 * Supplies a FeedPresenter on each get() by drawing a FeedInteractor and a LoginPresenter from
 * their providers and handing both to DetailModule.createFeedInteractionsPresenter, which adds the
 * module's user and returns a FeedPresenterImpl. The static provide method makes the same call for
 * a caller that already holds the arguments, with checkNotNull rejecting a null result.
 */
package app.feed.detail;

import app.di.LoginPresenter;
import app.feed.FeedPresenter;

import interactor.FeedInteractor;

public final class ProvideFeedInteractionsPresenterFactory implements javax.inject.Provider<FeedPresenter> {

    private final DetailModule module;

    private final javax.inject.Provider<FeedInteractor> interactionsManagerProvider;

    private final javax.inject.Provider<LoginPresenter> userPresenterProvider;

    /**
     * Only references are stored here; no provider is read until get() runs.
     */
    public ProvideFeedInteractionsPresenterFactory(DetailModule module, javax.inject.Provider<FeedInteractor> interactionsManagerProvider, javax.inject.Provider<LoginPresenter> userPresenterProvider) {
        this.module = module;
        this.interactionsManagerProvider = interactionsManagerProvider;
        this.userPresenterProvider = userPresenterProvider;
    }

    public static ProvideFeedInteractionsPresenterFactory create(DetailModule module, javax.inject.Provider<FeedInteractor> interactionsManagerProvider, javax.inject.Provider<LoginPresenter> userPresenterProvider) {
        return new ProvideFeedInteractionsPresenterFactory(module, interactionsManagerProvider, userPresenterProvider);
    }

    /**
     * Proxies {@link DetailModule#createFeedInteractionsPresenter(FeedInteractor, LoginPresenter)}.
     */
    public static FeedPresenter provideFeedInteractionsPresenter(DetailModule instance,
                                                                 FeedInteractor interactionsManager,
                                                                 LoginPresenter userPresenter) {
        return dagger.internal.Preconditions.checkNotNull(instance.createFeedInteractionsPresenter(interactionsManager, userPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedPresenter get() {
        // Both providers are read on every call, and the module builds a new FeedPresenterImpl
        // each time, so presenters are not shared between calls.
        return provideFeedInteractionsPresenter(module, interactionsManagerProvider.get(), userPresenterProvider.get());
    }
}
