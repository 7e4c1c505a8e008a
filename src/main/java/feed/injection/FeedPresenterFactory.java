/*
 * Delegates to FeedModule.providePresenter with the user, services, permission checker and
 * interactor it receives. A null result becomes a NullPointerException with a fixed message. Each
 * call returns whatever the module builds, which is a new FeedPresenterImpl.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.FeedService;
import app.request.AppComponents;
import app.sync.FeedStore;
import dagger.internal.Preconditions;
import di.ProvisionFactory;

public final class FeedPresenterFactory implements ProvisionFactory {

  public static FeedPresenter providePresenter(FeedModule instance, User user,
      FeedService feedService, FeedStore feedStore, AppComponents permissionChecker,
      app.feed.FeedPresenter interactor) {
    return Preconditions.checkNotNull(
        instance.providePresenter(user, feedService, feedStore, permissionChecker, interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
