package app.requisition;

import api.client.FeedService;
import api.client.SolicitationService;
import app.sync.ChildStore;
import app.sync.EventStore;

/**
 * Provider that asks the module for a new presenter on every get(), reading each of its four
 * providers each time.
 */
public final class FeedPostPresenterFactory implements me.a_2<BaseRepository> {
  private final RequisitionModule module;

  private final me.a_2<SolicitationService> sessionProvider;

  private final me.a_2<EventStore> repositoryProvider;

  private final me.a_2<ChildStore> feedRepositoryProvider;

  private final me.a_2<FeedService> feedServiceProvider;

  public FeedPostPresenterFactory(
      RequisitionModule module,
      me.a_2<SolicitationService> sessionProvider,
      me.a_2<EventStore> repositoryProvider,
      me.a_2<ChildStore> feedRepositoryProvider,
      me.a_2<FeedService> feedServiceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.feedServiceProvider = feedServiceProvider;
  }

  @Override
  public BaseRepository get() {
    // Arguments follow provideValue's order: solicitation service, event store, child store, feed
    // service.
    return provideValue(module, sessionProvider.get(), repositoryProvider.get(), feedRepositoryProvider.get(), feedServiceProvider.get());
  }

  public static FeedPostPresenterFactory create(
      RequisitionModule module,
      me.a_2<SolicitationService> sessionProvider,
      me.a_2<EventStore> repositoryProvider,
      me.a_2<ChildStore> feedRepositoryProvider,
      me.a_2<FeedService> feedServiceProvider) {
    return new FeedPostPresenterFactory(
        module,
        sessionProvider,
        repositoryProvider,
        feedRepositoryProvider,
        feedServiceProvider);
  }

  public static BaseRepository provideValue(
      RequisitionModule module,
      SolicitationService postService,
      EventStore repository,
      ChildStore messageRepository,
      FeedService feedService) {
    // The ChildStore from feedRepositoryProvider is passed where the parameter is named
    // messageRepository. The module's result goes through yc.b_2.c together with the null-return
    // message.
    return yc.b_2.c(module.provideFeedRepository(postService, repository, messageRepository, feedService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
