/*
 * Wires the profile-picture permission screen. A graph of providers is built from
 * PermissionProfilePicModule, PresenterModule and the application-level AppComponent, and inject
 * fills an AddPermissionProfilePicFragment with a ProfileImageView and a FilePickerPresenter. The
 * Builder requires all three inputs, and initialize creates the providers in dependency order. The
 * four nested providers forward to AppComponent getters on each get() and reject null results. The
 * three module-backed providers are wrapped in DoubleCheck, so each yields one lazily created
 * instance per component.
 */
package permission.profilepic;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.filepicker.FilePickerPresenter;
import app.inject2.AppComponent;
import app.menu.MenuBadgeUpdater;
import app.permission2.ProfilePicFragmentBinder;
import app.permission2.ProfileImageView;
import app.request.AppComponents;
import api.client.AppConfigService;
import api.client.EntranceService;
import api.client.FileUploadApi;
import api.client.ProfilePhotoService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DaggerProfilePicPermissionComponent implements ProfilePicPermissionInjector {
    private Provider<ProfilePhotoService> profileServiceProvider;
    private Provider<EntranceService> gpsTrackerServiceSupplier;
    private Provider<ProfileImageView> gpsPermissionPresenterProvider;
    private Provider<FilePickerPresenter> uploadRepositoryProvider;
    private Provider<Retrofit> profileServiceSupplier;

    private Provider<AppComponents> cacheManagerSupplier;

    private Provider<FileUploadApi> uploadFilesServiceSupplier;

    private Provider<AppConfigService> userPermissionSupplier;

    private Provider<MenuBadgeUpdater> contextSupplier;

    private Provider<LoginPresenter> resourcesPresenterProvider;

    /**
     * Private, so the only way to create a component is Builder.build, after its checks pass.
     */
    private DaggerProfilePicPermissionComponent(
            PermissionProfilePicModule permissionProfilePicModule,
            PresenterModule gpsModule,
            AppComponent appComponent) {
        initialize(permissionProfilePicModule, gpsModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider must be assigned before a later create call receives it. If
     * they were reordered, a factory would capture a field that is still null and fail only when
     * get() runs.
     */
    private void initialize(
            final PermissionProfilePicModule permissionProfilePicModule,
            final PresenterModule gpsModule,
            final AppComponent appComponent) {
        // This supplies the Retrofit instance, read from appComponent.getAccountRepository() on each
        // get().
        this.profileServiceSupplier =
                new RemoteGatewayProvider(appComponent);


        this.cacheManagerSupplier =
                new CacheManagerProvider(appComponent);


        this.uploadFilesServiceSupplier =
                new UploadFilesServiceProvider(appComponent);


        // DoubleCheck caches the profile service, so the presenter built below and any later get()
        // share one instance.
        this.profileServiceProvider =
                dagger.internal.DoubleCheck.provider(ProfileServiceFactory.create(permissionProfilePicModule, profileServiceSupplier, cacheManagerSupplier, uploadFilesServiceSupplier));


        this.gpsTrackerServiceSupplier =
                new GpsTrackerServiceProvider(appComponent);


        // The same Retrofit provider that feeds the profile service is reused for the repository.
        this.userPermissionSupplier = RepositoryFactory.create(gpsModule, profileServiceSupplier);

        this.contextSupplier = MenuUseCaseFactory.create(gpsModule);

        // This provider is not wrapped in DoubleCheck; whether each get() yields a new
        // LoginPresenter depends on PresenterFactory.
        this.resourcesPresenterProvider = PresenterFactory.create(gpsModule, userPermissionSupplier, contextSupplier, cacheManagerSupplier);

        this.gpsPermissionPresenterProvider =
                dagger.internal.DoubleCheck.provider(GpsPermissionPresenterFactory.create(permissionProfilePicModule, profileServiceProvider, gpsTrackerServiceSupplier, resourcesPresenterProvider));


        this.uploadRepositoryProvider =
                dagger.internal.DoubleCheck.provider(UploadRepositoryFactory.create(permissionProfilePicModule, uploadFilesServiceSupplier));
    }

    private AddPermissionProfilePicFragment injectAddPermissionProfilePicFragment(
            AddPermissionProfilePicFragment instance) {

        // Both get() calls run on every inject, but because of the DoubleCheck wrappers, every
        // fragment injected by this component receives the same presenter and file picker.
        ProfilePicFragmentBinder.setPresenter(instance, gpsPermissionPresenterProvider.get());
        ProfilePicFragmentBinder.setResourcesPresenter(instance, uploadRepositoryProvider.get());

        return instance;
    }

    @Override
    public void inject(AddPermissionProfilePicFragment addPermissionProfilePicFragment) {
        injectAddPermissionProfilePicFragment(addPermissionProfilePicFragment);
    }

    /**
     * On each get(), reads the position service from AppComponent; Preconditions.checkNotNull
     * throws NullPointerException with this message if the getter returns null.
     */
    private static class GpsTrackerServiceProvider implements Provider<EntranceService> {
        private final AppComponent appComponent;

        GpsTrackerServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EntranceService get() {
            return Preconditions.checkNotNull(
                    appComponent.getPositionService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the upload API from AppComponent.getMessageRepository(); it feeds both the profile
     * service and the file picker.
     */
    private static class UploadFilesServiceProvider implements Provider<FileUploadApi> {
        private final AppComponent appComponent;

        UploadFilesServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FileUploadApi get() {
            return Preconditions.checkNotNull(
                    appComponent.getMessageRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the value of AppComponent.getSession(), failing with NullPointerException on null
     * in the same way as the other nested providers.
     */
    private static class CacheManagerProvider implements Provider<AppComponents> {
        private final AppComponent appComponent;

        CacheManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppComponents get() {
            return Preconditions.checkNotNull(
                    appComponent.getSession(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RemoteGatewayProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RemoteGatewayProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(
                    appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Each setter rejects null right away, and build throws IllegalStateException naming the
     * module class of any input that was never set.
     */
    public static final class Builder {
        private PermissionProfilePicModule permissionProfilePicModule;

        private PresenterModule presenterModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public ProfilePicPermissionInjector build() {
            Preconditions.checkBuilderRequirement(permissionProfilePicModule, PermissionProfilePicModule.class);
            Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerProfilePicPermissionComponent(
                    permissionProfilePicModule, presenterModule, appComponent);
        }

        public Builder setComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module passed here is stored in the presenterModule field and reaches the component
         * as its gpsModule parameter.
         */
        public Builder setGpsModule(PresenterModule gpsModule) {
            this.presenterModule = Preconditions.checkNotNull(gpsModule);
            return this;
        }

        public Builder setModule(PermissionProfilePicModule module) {
            this.permissionProfilePicModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
