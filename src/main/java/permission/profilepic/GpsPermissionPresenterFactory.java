/*
 * Produces ProfileImageView objects for the injection graph. get() pulls a profile service, an
 * EntranceService and a LoginPresenter from its three providers and passes them, with the module,
 * to the static provideGpsPermissionPresenter. That method delegates to the module's method of the
 * same name and rejects a null result.
 */
package permission.profilepic;

import app.di.LoginPresenter;
import app.permission2.ProfileImageView;
import api.client.EntranceService;
import api.client.ProfilePhotoService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class GpsPermissionPresenterFactory implements Provider<ProfileImageView> {
    private final PermissionProfilePicModule module;
    private final Provider<ProfilePhotoService> profileServiceProvider;
    private final Provider<EntranceService> gpsTrackerServiceProvider;
    private final Provider<LoginPresenter> resourcesPresenterProvider;

    public GpsPermissionPresenterFactory(PermissionProfilePicModule module,
                                         Provider<ProfilePhotoService> profileServiceProvider,
                                         Provider<EntranceService> gpsTrackerServiceProvider,
                                         Provider<LoginPresenter> resourcesPresenterProvider) {
        this.module = module;
        this.profileServiceProvider = profileServiceProvider;
        this.gpsTrackerServiceProvider = gpsTrackerServiceProvider;
        this.resourcesPresenterProvider = resourcesPresenterProvider;
    }

    @Override
    public ProfileImageView get() {
        // Every call asks all three providers again. The component wraps this factory in
        // DoubleCheck, so within one component it runs only once, and the cached
        // ProfilePhotoService is what arrives here.
        return provideGpsPermissionPresenter(module, profileServiceProvider.get(), gpsTrackerServiceProvider.get(), resourcesPresenterProvider.get());
    }

    public static GpsPermissionPresenterFactory create(PermissionProfilePicModule module,
                                                       Provider<ProfilePhotoService> profileServiceProvider,
                                                       Provider<EntranceService> gpsTrackerServiceProvider,
                                                       Provider<LoginPresenter> resourcesPresenterProvider) {
        // Static entry point that the component uses in initialize; it stores the providers
        // without calling them.
        return new GpsPermissionPresenterFactory(module, profileServiceProvider, gpsTrackerServiceProvider, resourcesPresenterProvider);
    }

    public static ProfileImageView provideGpsPermissionPresenter(PermissionProfilePicModule instance,
                                                                 ProfilePhotoService profileService,
                                                                 EntranceService gpsTrackerService,
                                                                 LoginPresenter resourcesPresenter) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        // The module shown always returns a new ProfileImagePresenter.
        return Preconditions.checkNotNull(instance.provideGpsPermissionPresenter(profileService, gpsTrackerService, resourcesPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
