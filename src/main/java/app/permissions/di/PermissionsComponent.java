package app.permissions.di;

import api.client.AppConfigService;
import api.client.EntranceService;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.inject2.AppComponent;
import app.permissions2.PermissionsFragmentBinder;
import app.permissions2.PermissionsPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger 2 component class that injects classes required to permissions flow
 */
public final class PermissionsComponent implements PermissionsInjector {

    /**
     * The instance of the generated Dagger component class
     */
    private final AppComponent appComponent;
    /**
     * Kept after initialize because provideResources builds a LoginPresenter from it on every
     * injection.
     */
    private final PresenterModule resourcesModule;
    /**
     * Scoped with DoubleCheck: one presenter per component, shared by the fragment and its
     * adapter.
     */
    private Provider<PermissionsPresenter> presenterProvider;
    private Provider<PermissionsAdapter> adapterProvider;
    private Provider<EntranceService> gpsTrackerServiceProvider;

    /**
     * Private constructor used by the builder to build the Component instance
     */
    private PermissionsComponent(PermissionsModule permissionsModule, PresenterModule resourcesModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.resourcesModule = resourcesModule;
        initialize(permissionsModule, resourcesModule, appComponent);
    }

    /**
     * Gets a new instance of the {@link PermissionsComponent.Builder}
     */
    public static PermissionsComponent.Builder builder() {
        return new PermissionsComponent.Builder();
    }

    /**
     * Builds a new repository on each call; a null Retrofit from the app component throws here
     * instead of propagating.
     */
    private AppConfigService providePresenter() {
        return RepositoryFactory.provideRepositoryImpl(resourcesModule, Preconditions.checkNotNull(appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Unscoped: every call, and so every inject, yields a fresh LoginPresenter with its own
     * repository and menu use case.
     */
    private LoginPresenter provideResources() {
        return PresenterFactory.providePresenter(resourcesModule, providePresenter(), MenuUseCaseFactory.provideMenuUseCase(resourcesModule), Preconditions.checkNotNull(appComponent.getSession(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Initialize the factories using Dagger mechanism
     *
     * @param permissionsModule features module this component depends
     */
    private void initialize(final PermissionsModule permissionsModule, final PresenterModule resourcesModule, final AppComponent appComponent) {
        // Order matters: each create call captures the provider field as it is now, so building
        // the presenter factory first would capture null and fail only on the first get.
        this.gpsTrackerServiceProvider = new PermissionsComponent.GpsTrackerServiceProvider(appComponent);
        this.presenterProvider = DoubleCheck.provider(PermissionsPresenterFactory.create(permissionsModule, gpsTrackerServiceProvider));
        // The adapter gets the scoped presenterProvider, so its presenter is the same instance the
        // fragment receives.
        this.adapterProvider = DoubleCheck.provider(PermissionsAdapterFactory.create(permissionsModule, presenterProvider));

    }

    /**
     * Method that injects the dependencies of {@link PermissionsFragment}
     */
    private PermissionsFragment injectFragment(PermissionsFragment permissionsFragment) {
        // The first get creates the presenter and adapter; later injections with this component
        // reuse them.
        PermissionsFragmentBinder.setPresenter(permissionsFragment, presenterProvider.get());
        PermissionsFragmentBinder.setResourcesPresenter(permissionsFragment, provideResources());
        PermissionsFragmentBinder.setAdapter(permissionsFragment, adapterProvider.get());
        return permissionsFragment;
    }

    @Override
    public void inject(PermissionsFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Builder class used to construct an instance of {@link PermissionsComponent}
     */
    public static final class Builder {
        private PermissionsModule permissionsModule;
        private PresenterModule resourcesModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Null is rejected here, at the setter, not at build.
         */
        public PermissionsComponent.Builder permissionsModule(PermissionsModule permissionsModule) {
            this.permissionsModule = Preconditions.checkNotNull(permissionsModule);
            return this;
        }

        public PermissionsComponent.Builder resourcesModule(PresenterModule resourcesModule) {
            this.resourcesModule = Preconditions.checkNotNull(resourcesModule);
            return this;
        }

        /**
         * Builds the instance of {@link PermissionsInjector} based on the class that implements it.
         * For it to occur it is necessary that all the dependencies have been provided, otherwise an exception will be thrown.
         *
         * @return an instance of {@link PermissionsComponent}
         */
        public PermissionsInjector build() {
            // A dependency whose setter was never called makes build throw here, naming the
            // missing class.
            Preconditions.checkBuilderRequirement(permissionsModule, PermissionsModule.class);
            Preconditions.checkBuilderRequirement(resourcesModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

            // Each build yields a new component with its own scoped presenter and adapter.
            return new PermissionsComponent(permissionsModule, resourcesModule, appComponent);
        }


        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Not cached: every get asks the app component again and throws if it returns null.
     */
    private static class GpsTrackerServiceProvider implements Provider<EntranceService> {
        private final AppComponent appComponent;

        GpsTrackerServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EntranceService get() {
            return Preconditions.checkNotNull(appComponent.getPositionService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
