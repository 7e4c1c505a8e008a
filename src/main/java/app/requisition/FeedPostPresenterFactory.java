/*
 * Builds the feed post presenter for dependency injection. get() pulls one value from each of four
 * providers and passes them, with the module, to provideFeedRepository, whose result must not be
 * null.
 */
package app.requisition;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.client.FeedService;
import api.client.SolicitationService;
import app.sync.ChildStore;
import app.sync.EventStore;

public final class FeedPostPresenterFactory implements Provider<BaseRepository> {
  private final RequisitionModule module;

  private final Provider<SolicitationService> sessionProvider;

  private final Provider<EventStore> repositoryProvider;

  private final Provider<ChildStore> feedRepositoryProvider;

  private final Provider<FeedService> feedServiceProvider;

  /**
   * All five references are stored as given; none is read until get() is called.
   */
  public FeedPostPresenterFactory(
      RequisitionModule module,
      Provider<SolicitationService> sessionProvider,
      Provider<EventStore> repositoryProvider,
      Provider<ChildStore> feedRepositoryProvider,
      Provider<FeedService> feedServiceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.feedServiceProvider = feedServiceProvider;
  }

  @Override
  public BaseRepository get() {
    // Every call reads each provider again and calls the module again; nothing is cached in this
    // factory.
    return provideValue(module, sessionProvider.get(), repositoryProvider.get(), feedRepositoryProvider.get(), feedServiceProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments.
   */
  public static FeedPostPresenterFactory create(
      RequisitionModule module,
      Provider<SolicitationService> sessionProvider,
      Provider<EventStore> repositoryProvider,
      Provider<ChildStore> feedRepositoryProvider,
      Provider<FeedService> feedServiceProvider) {
    return new FeedPostPresenterFactory(
        module,
        sessionProvider,
        repositoryProvider,
        feedRepositoryProvider,
        feedServiceProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand. A null from the
   * module throws NullPointerException.
   */
  public static BaseRepository provideValue(
      RequisitionModule module,
      SolicitationService postService,
      EventStore repository,
      ChildStore messageRepository,
      FeedService feedService) {
    // The ChildStore from feedRepositoryProvider is passed where the parameter is named
    // messageRepository. The module's result goes through Preconditions.checkNotNull together with the null-return
    // message.
    return Preconditions.checkNotNull(module.provideFeedRepository(postService, repository, messageRepository, feedService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
