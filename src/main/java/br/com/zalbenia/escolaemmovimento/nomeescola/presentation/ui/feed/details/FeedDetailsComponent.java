package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details;

import app.di.PresenterModule;
import app.feed.detail.DetailModule;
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
public final class FeedDetailsComponent {

  private final PresenterModule presenterModule;
  private final DetailModule detailModule;
  private final AppComponent appComponent;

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
    return new InteractionsPresenterImpl(
        Preconditions.checkNotNull(
            appComponent.getFeedRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            detailModule.createSchedulers(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  public void injectService(InteractionsIntentService interactionsIntentService) {
    InteractionsIntentServiceInjector.injectPresenter(interactionsIntentService, getInteractionsPresenter());
  }

  public static final class Builder {
    private PresenterModule presenterModule;
    private DetailModule detailModule;
    private AppComponent appComponent;

    private Builder() {
    }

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
      Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
      Preconditions.checkBuilderRequirement(detailModule, DetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FeedDetailsComponent(this);
    }
  }
}
