/*
 * A hand-written dependency graph that builds feed objects from static factories over the app
 * component's services. The builder rejects null arguments and refuses to build until all three
 * parts are set. Each getter builds new objects on every call, and every app component result is
 * checked with Preconditions.checkNotNull. The only sharing is in injectFeed, where one store and
 * one login presenter are created and passed to the fragment, its presenter and the interactor.
 */
package feed.injection;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.inject2.AppComponent;
import app.support2.RequisitionsFragmentBinder;
import app.sync.FeedStore;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.FeedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;

import dagger.internal.Preconditions;

/**
 * The feed graph, built by hand like DocsComponentImpl: the feed module's objects over the app
 * component's shared services. Every injection makes new presenters, interactor and stores.
 */
public final class FeedComponent implements FeedFragmentInjector {

  /**
   * All three are set once by the builder and are non-null after build.
   */
  private final FeedModule feedModule;
  private final PresenterModule presenterModule;
  private final AppComponent appComponent;

  private FeedComponent(Builder builder) {
    this.feedModule = builder.feedModule;
    this.presenterModule = builder.presenterModule;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LoginPresenter getLoginPresenter() {
    // A new LoginPresenter on each call, built from a repository over the account repository, the
    // menu use case and the session.
    return PresenterFactory.providePresenter(
        presenterModule,
        RepositoryFactory.provideRepositoryImpl(
            presenterModule,
            Preconditions.checkNotNull(
                appComponent.getAccountRepository(),
                "Cannot return null from a non-@Nullable component method")),
        MenuUseCaseFactory.provideMenuUseCase(presenterModule),
        Preconditions.checkNotNull(
            appComponent.getSession(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The per-entry interactions presenter (reply, mark, file) of the module's user.
   */
  private app.feed.FeedPresenter getFeedInteractor(FeedStore feedStore, LoginPresenter loginPresenter) {
    // The interactor's repository combines the requisition repository, app router, feed
    // repository, given store and a session store from the module.
    return FeedInteractorFactory.provideFeedInteractor(
        feedModule,
        FeedRepositoryFactory.provideRepository(
            feedModule,
            Preconditions.checkNotNull(
                appComponent.getRequisitionRepository(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.createAppRouter(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.getFeedRepository(),
                "Cannot return null from a non-@Nullable component method"),
            feedStore,
            SessionStoreFactory.provideSessionStore(feedModule)),
        loginPresenter);
  }

  private FeedStore getFeedStore() {
    // The store is whatever createNetworkHelper returns; a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        appComponent.createNetworkHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectRequisitions(RequisitionsFragment fragment) {
    // The requisitions presenter comes from createJsonHelper, the attachment presenter from
    // createAppRouter, and the support presenter is an interactor with its own new store and login
    // presenter.
    RequisitionsFragmentBinder.setRequisitionsPresenter(fragment, Preconditions.checkNotNull(
        appComponent.createJsonHelper(),
        "Cannot return null from a non-@Nullable component method"));
    RequisitionsFragmentBinder.setSupportPresenter(fragment, getFeedInteractor(getFeedStore(), getLoginPresenter()));
    RequisitionsFragmentBinder.setAttachmentPresenter(fragment, Preconditions.checkNotNull(
        appComponent.createAppRouter(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The fragment, its presenter and the interactor share one feed store and one login presenter.
   */
  @Override
  public void injectFeed(FeedFragment fragment) {
    // Created once here and handed to the fragment, the feed presenter and the interactor, so all
    // three work on the same store.
    FeedStore feedStore = getFeedStore();
    // The same instance serves as the interactor's login presenter and as the fragment's
    // navigator.
    LoginPresenter loginPresenter = getLoginPresenter();
    FeedFragmentInjections.injectRepository(fragment, feedStore);
    FeedFragmentInjections.injectPresenter(fragment, FeedPresenterFactory.providePresenter(
        feedModule,
        UserFactory.provideUser(feedModule),
        Preconditions.checkNotNull(
            appComponent.getFeedRepository(),
            "Cannot return null from a non-@Nullable component method"),
        feedStore,
        Preconditions.checkNotNull(
            appComponent.getSession(),
            "Cannot return null from a non-@Nullable component method"),
        getFeedInteractor(feedStore, loginPresenter)));
    FeedFragmentInjections.injectNavigator(fragment, loginPresenter);
  }

  public static final class Builder {
    private FeedModule feedModule;
    private PresenterModule presenterModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder feedModule(FeedModule feedModule) {
      // A null module fails at once with NullPointerException instead of at build.
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when a module or the app component was never set.
     */
    public FeedComponent build() {
      // Each missing part makes build throw IllegalStateException naming that class.
      Preconditions.checkBuilderRequirement(feedModule, FeedModule.class);
      Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FeedComponent(this);
    }
  }
}
