/*
 * Passes the five data sources to FeedModule.provideRepository, which builds a new
 * FeedRepositoryImpl from them. Fails with a NullPointerException if the module returns null.
 */
package feed.injection;

import api.client.FeedService;
import api.client.SolicitationService;
import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;
import dagger.internal.Preconditions;
import di.ProvisionFactory;
import interactor.FeedInteractor;

public final class FeedRepositoryFactory implements ProvisionFactory {

  public static FeedInteractor provideRepository(FeedModule instance,
      SolicitationService solicitationService, ChildStore childStore, FeedService feedService,
      FeedStore feedStore, ScheduleStore sessionStore) {
    // The arguments pass through unchanged and unchecked; only the result is null-checked.
    return Preconditions.checkNotNull(
        instance.provideRepository(solicitationService, childStore, feedService, feedStore,
            sessionStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
