/*
 * Wires the permission screen's presenter into NewPermissionFragment. The Builder collects an
 * optional PermissionModule, defaulting to a new instance, and a required AppComponent. The
 * constructor builds the provider graph once. inject then hands the fragment the presenter through
 * GpsTrackerInjector. The presenter is memoized per component, so every inject on one component
 * shares a presenter. The position service is requested from AppComponent only when that presenter
 * is first built.
 */
package di.newPermission;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.NewPermissionFragment;

import api.client.EntranceService;

import dagger.internal.Preconditions;

import gpstracker.GpsTrackerInjector;
import gpstracker.GpsTrackerPresenter;
import app.inject2.AppComponent;

import javax.inject.Provider;

public final class NewPermissionComponent implements NewPermissionInjector {

    private Provider<GpsTrackerPresenter> presenterProvider;
    private Provider<EntranceService> gpsTrackerServiceProvider;

    public static Builder builder() {
        return new NewPermissionComponent.Builder();
    }

    private NewPermissionComponent(PermissionModule permissionModule,
                                   AppComponent appComponent) {

        initialize(permissionModule, appComponent);
    }

    private void initialize(final PermissionModule permissionModule,
                            final AppComponent appComponent) {
        this.gpsTrackerServiceProvider = new GpsTrackerServiceProvider(appComponent);
        // DoubleCheck keeps the first presenter it gets; without it, GpsRepositoryFactory would
        // build a new presenter and fetch the service on every get.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(GpsRepositoryFactory.create(permissionModule, gpsTrackerServiceProvider));
    }

    private NewPermissionFragment injectFragment(NewPermissionFragment instance) {
        // The first inject triggers presenter creation; later injects reuse the same instance.
        GpsTrackerInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(NewPermissionFragment fragment) {
        injectFragment(fragment);
    }


    public static final class Builder {
        private PermissionModule permissionModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public NewPermissionInjector build() {
            if (permissionModule == null) {
                this.permissionModule = new PermissionModule();
            }
            // Throws IllegalStateException when setAppComponent was never called; the module alone
            // may be omitted.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new NewPermissionComponent(permissionModule, appComponent);
        }

        public Builder setModule(PermissionModule permissionModule) {
            // Setters reject null at once, so build never sees a null that was explicitly passed.
            this.permissionModule = Preconditions.checkNotNull(permissionModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getPositionService() to a Provider. It asks the AppComponent again on every
     * get and throws if the service is null.
     */
    private static class GpsTrackerServiceProvider implements Provider<EntranceService> {
        private final AppComponent appComponent;

        GpsTrackerServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EntranceService get() {
            // Asks AppComponent on each get; a null service throws a NullPointerException with
            // this message.
            return Preconditions.checkNotNull(appComponent.getPositionService(), "Cannot return null from a " +
                    "non-@Nullable component method");
        }
    }
}
