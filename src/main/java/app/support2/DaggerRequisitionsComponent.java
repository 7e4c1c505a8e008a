/*
 * Fills RequisitionsFragment's three fields from a DetailModule, a PresenterModule and an
 * AppComponent, and the Builder needs all three before build succeeds. initialize sets up the
 * provider chains once: login presenter, interactor and a cached feed presenter that combines
 * them. injectRequisitions then reads the JSON helper and the router from the AppComponent on each
 * call, and takes the feed presenter from that cache.
 */
package app.support2;

import javax.inject.Provider;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.feed.FeedPresenter;
import app.feed.detail.DetailModule;
import app.inject2.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import interactor.FeedInteractor;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;

/**
 * Dagger component for RequisitionsFragment. The feed presenter (the one that finds the channel or
 * the open request for a feed entry) is built by DetailModule over the app's services and a login
 * presenter, once per component; the stores come from the AppComponent.
 */
public final class DaggerRequisitionsComponent implements RequisitionsComponent {
    private final AppComponent appComponent;
    /**
     * Set only in initialize and wrapped in DoubleCheck, so every injection made by this component
     * receives the same presenter.
     */
    private Provider<FeedPresenter> feedPresenterProvider;

    private DaggerRequisitionsComponent(final DetailModule detailModule, final PresenterModule presenterModule,
                                        final AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(detailModule, presenterModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final DetailModule detailModule, final PresenterModule presenterModule,
                            final AppComponent appComponent) {
        // The account repository and the session are not read here. The lambdas fetch them from
        // the AppComponent only when the chain asks for them, and Preconditions.checkNotNull
        // throws NullPointerException if the AppComponent returns null.
        final Provider<LoginPresenter> loginPresenterProvider = PresenterFactory.create(
                presenterModule,
                RepositoryFactory.create(presenterModule, () -> Preconditions.checkNotNull(
                        appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method")),
                MenuUseCaseFactory.create(presenterModule),
                () -> Preconditions.checkNotNull(appComponent.getSession(),
                        "Cannot return null from a non-@Nullable component method"));

        // Not cached: each get() builds a new interactor and calls createAppRouter,
        // createNetworkHelper and createSchedulers again. Here get() is reached only through the
        // cached feed presenter below.
        final Provider<FeedInteractor> interactorProvider = () -> Preconditions.checkNotNull(
                detailModule.createInteractionsManager(
                        appComponent.getRequisitionRepository(),
                        appComponent.createAppRouter(),
                        appComponent.getFeedRepository(),
                        appComponent.createNetworkHelper(),
                        detailModule.createSchedulers()),
                "Cannot return null from a non-@Nullable @Provides method");

        // DoubleCheck runs the inner lambda at most once, so the interactor and login presenter
        // are created on the first injection and reused afterwards.
        this.feedPresenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
                detailModule.createFeedInteractionsPresenter(interactorProvider.get(), loginPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public void injectRequisitions(final RequisitionsFragment fragment) {
        // The JSON helper and the app router are requested anew on each injection, while the
        // support presenter comes from the component's single cached instance.
        RequisitionsFragmentBinder.setRequisitionsPresenter(fragment, Preconditions.checkNotNull(
                appComponent.createJsonHelper(), "Cannot return null from a non-@Nullable component method"));
        RequisitionsFragmentBinder.setSupportPresenter(fragment, feedPresenterProvider.get());
        RequisitionsFragmentBinder.setAttachmentPresenter(fragment, Preconditions.checkNotNull(
                appComponent.createAppRouter(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private DetailModule detailModule;
        private PresenterModule presenterModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder detailModule(final DetailModule detailModule) {
            this.detailModule = Preconditions.checkNotNull(detailModule);
            return this;
        }

        public Builder presenterModule(final PresenterModule presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each module must have been set. checkBuilderRequirement throws IllegalStateException
         * naming the missing class, and the setters already reject null.
         */
        public RequisitionsComponent build() {
            Preconditions.checkBuilderRequirement(detailModule, DetailModule.class);
            Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerRequisitionsComponent(detailModule, presenterModule, appComponent);
        }
    }
}
