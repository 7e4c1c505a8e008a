/*
 * Calls FeedModule.provideFeedInteractor with the given FeedInteractor and LoginPresenter. A null
 * result becomes a NullPointerException, so callers always receive a non-null
 * app.feed.FeedPresenter.
 */
package feed.injection;

import app.di.LoginPresenter;
import dagger.internal.Preconditions;
import di.ProvisionFactory;
import interactor.FeedInteractor;

public final class FeedInteractorFactory implements ProvisionFactory {

  public static app.feed.FeedPresenter provideFeedInteractor(FeedModule module,
      FeedInteractor feedRepository, LoginPresenter sessionStore) {
    return Preconditions.checkNotNull(
        module.provideFeedInteractor(feedRepository, sessionStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
