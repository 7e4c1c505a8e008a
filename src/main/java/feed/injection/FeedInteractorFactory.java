package feed.injection;

import app.di.LoginPresenter;
import app.feed.repository.FeedRepository;
import dagger.internal.Preconditions;
import di.ProvisionFactory;

/**
 * Static provision wrapper; a null result from the module throws NullPointerException.
 */
public final class FeedInteractorFactory implements ProvisionFactory {

  public static feed.feed.FeedPresenter provideFeedInteractor(FeedModule module,
      FeedRepository feedRepository, LoginPresenter sessionStore) {
    return Preconditions.checkNotNull(
        module.provideFeedInteractor(feedRepository, sessionStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
