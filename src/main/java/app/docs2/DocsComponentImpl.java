/*
 * Builds the per-screen dependencies from an AppComponent. The builder refuses to build without
 * one. Each inject call creates a new DocsPresenterImpl from the app session, the GPS repository
 * and a new DocumentRepository, and stores it in the fragment through PresenterInjector. Nothing
 * is cached, so every injection gives a fresh presenter.
 */
package app.docs2;

import dagger.internal.Preconditions;
import app.inject2.AppComponent;
import app.chat.repository.DocumentRepository;

public final class DocsComponentImpl implements DocsComponent {
  private final AppComponent appComponent;

  private DocsComponentImpl(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Null values from the app component fail at once with a NullPointerException carrying this
   * message.
   */
  private DocsPresenterImpl getDocsPresenter() {
    return new DocsPresenterImpl(
        Preconditions.checkNotNull(
            appComponent.getSession(),
            "Cannot return null from a non-@Nullable component method"),
        new DocumentRepository(),
        Preconditions.checkNotNull(
            appComponent.getGpsRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private DocsFragment injectDocsFragment(DocsFragment instance) {
    PresenterInjector.injectPresenter(instance, getDocsPresenter());
    return instance;
  }

  @Override
  public void inject(DocsFragment docsFragment) {
    injectDocsFragment(docsFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public DocsComponent build() {
      // Throws if appComponent was never called on the builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DocsComponentImpl(appComponent);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
