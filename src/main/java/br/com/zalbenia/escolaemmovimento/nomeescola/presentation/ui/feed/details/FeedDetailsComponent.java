/*
 * Builds the objects for the feed detail screen and for InteractionsIntentService from three
 * sources: a PresenterModule, a DetailModule and the app-wide AppComponent. The Builder refuses
 * null for each, and build checks that all three were set. injectActivity and injectService then
 * make their presenter by calling the module factories and the app component's getters in argument
 * order. Each hands the result to the matching injector helper, and no object is kept between
 * injections.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details;

import android.content.Context;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.feed.detail.DetailActivityInjector;
import app.feed.detail.DetailInjector;
import app.feed.detail.DetailModule;
import app.feed.detail.DetailPresenter;
import app.feed.detail.ProvideAttachmentRepositoryFactory;
import app.feed.detail.ProvideEntryFactory;
import app.feed.detail.ProvideEntryLoaderFactory;
import app.feed.detail.ProvideEventRepositoryFactory;
import app.feed.detail.ProvideFeedInteractionsPresenterFactory;
import app.feed.detail.ProvideFileLoaderFactory;
import app.feed.detail.ProvideInteractionsManagerFactory;
import app.feed.detail.ProvideSchedulersFactory;
import app.inject2.AppComponent;
import app.services.injectors.InteractionsIntentServiceInjector;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.InteractionsIntentService;

import dagger.internal.Preconditions;

import interactions.InteractionsPresenter;
import interactions.InteractionsPresenterImpl;

/**
 * The feed detail graph: the detail module's objects over the app component's shared services.
 * Built by hand, like DocsComponentImpl; every injection makes new objects, and the module's
 * entry and user are the ones it was built with.
 */
public final class FeedDetailsComponent implements DetailInjector {

  /**
   * Fixed at build; every provider method reads these three.
   */
  private final PresenterModule presenterModule;
  private final DetailModule detailModule;
  private final AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build after its checks.
   */
  private FeedDetailsComponent(Builder builder) {
    this.presenterModule = builder.presenterModule;
    this.detailModule = builder.detailModule;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sends over the app's shared FeedService and keeps the pending interactions in a new store
   * from the detail module.
   */
  private InteractionsPresenter getInteractionsPresenter() {
    // A null from the app component or the module fails here with a NullPointerException carrying
    // the message, before the presenter is made.
    return new InteractionsPresenterImpl(
        Preconditions.checkNotNull(
            appComponent.getFeedRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            detailModule.createSchedulers(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Used by both the event repository and the entry loader in getDetailPresenter; each use calls
   * the app component again.
   */
  private Context getContext() {
    return Preconditions.checkNotNull(
        appComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new LoginPresenter over the app component's session and Retrofit client.
   */
  private LoginPresenter getLoginPresenter() {
    // presenterModule feeds all three factories here: the presenter, its repository over the
    // account repository, and the menu use case.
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
   * The entry's presenter: the detail module's services, and the interactions presenter over a
   * new interactor of the app's shared services.
   */
  private DetailPresenter getDetailPresenter() {
    // Arguments are evaluated left to right, so the providers run in the order written, and the
    // first null check that fails stops the whole presenter with a NullPointerException. The feed
    // repository and the session are requested once for each place they are used.
    return new DetailPresenter(
        Preconditions.checkNotNull(
            appComponent.getFeedRepository(),
            "Cannot return null from a non-@Nullable component method"),
        ProvideEventRepositoryFactory.provideEventRepository(detailModule, getContext()),
        ProvideFileLoaderFactory.provideFileLoader(
            detailModule,
            Preconditions.checkNotNull(
                appComponent.getPreferences(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.getSession(),
                "Cannot return null from a non-@Nullable component method"),
            ProvideEntryLoaderFactory.provideEntryLoader(detailModule, getContext())),
        ProvideAttachmentRepositoryFactory.provideAttachmentRepository(
            detailModule,
            Preconditions.checkNotNull(
                appComponent.getAccountRepository(),
                "Cannot return null from a non-@Nullable component method")),
        Preconditions.checkNotNull(
            appComponent.getSession(),
            "Cannot return null from a non-@Nullable component method"),
        ProvideEntryFactory.provideEntry(detailModule),
        ProvideFeedInteractionsPresenterFactory.provideFeedInteractionsPresenter(
            detailModule,
            ProvideInteractionsManagerFactory.provideInteractionsManager(
                detailModule,
                Preconditions.checkNotNull(
                    appComponent.getRequisitionRepository(),
                    "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                    appComponent.createAppRouter(),
                    "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                    appComponent.getFeedRepository(),
                    "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                    appComponent.createNetworkHelper(),
                    "Cannot return null from a non-@Nullable component method"),
                ProvideSchedulersFactory.provideSchedulers(detailModule)),
            getLoginPresenter()));
  }

  /**
   * Each call builds a whole new DetailPresenter graph, including a new LoginPresenter.
   */
  @Override
  public void injectActivity(DetailActivity detailActivity) {
    DetailActivityInjector.injectPresenter(detailActivity, getDetailPresenter());
  }

  /**
   * The service gets only the interactions presenter, not the detail graph, so it needs just the
   * feed repository and the module's schedulers.
   */
  @Override
  public void injectService(InteractionsIntentService interactionsIntentService) {
    InteractionsIntentServiceInjector.injectPresenter(interactionsIntentService, getInteractionsPresenter());
  }

  /**
   * Collects the three sources; setters can be called in any order and more than once, and the
   * last value wins.
   */
  public static final class Builder {
    private PresenterModule presenterModule;
    private DetailModule detailModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is refused at once with a NullPointerException, so build's IllegalStateException
     * appears only for a value that was never set.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder detailModule(DetailModule detailModule) {
      this.detailModule = Preconditions.checkNotNull(detailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when a module or the app component was never set.
     */
    public FeedDetailsComponent build() {
      // The checks run in this order, so when several are missing the first one reported is
      // PresenterModule.
      Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
      Preconditions.checkBuilderRequirement(detailModule, DetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FeedDetailsComponent(this);
    }
  }
}
