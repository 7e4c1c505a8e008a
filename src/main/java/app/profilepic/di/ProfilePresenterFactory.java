/*
 * Provider that assembles a ChangeProfilePicPresenter by pulling a ProfilePhotoService and a
 * LoginPresenter from their providers and passing both to ChangeProfilePicModule.providePresenter.
 * It does no caching itself; ChangeProfilePicComponent wraps it in DoubleCheck, so the presenter
 * and its dependency lookups happen once per component.
 */
package app.profilepic.di;

import api.client.ProfilePhotoService;

import app.di.LoginPresenter;
import app.profilepic.ChangeProfilePicPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Provider<ChangeProfilePicPresenter> {
    private final ChangeProfilePicModule module;
    private final Provider<ProfilePhotoService> profileServiceProvider;
    private final Provider<LoginPresenter> resourcesPresenterProvider;

    public ProfilePresenterFactory(ChangeProfilePicModule module, Provider<ProfilePhotoService> profileServiceProvider, Provider<LoginPresenter> resourcesPresenterProvider) {
        this.module = module;
        this.profileServiceProvider = profileServiceProvider;
        this.resourcesPresenterProvider = resourcesPresenterProvider;
    }

    public static ProfilePresenterFactory create(ChangeProfilePicModule module, Provider<ProfilePhotoService> profileServiceProvider, Provider<LoginPresenter> resourcesPresenterProvider) {
        return new ProfilePresenterFactory(module, profileServiceProvider, resourcesPresenterProvider);
    }

    public static ChangeProfilePicPresenter providePresenter(ChangeProfilePicModule instance, ProfilePhotoService profileService, LoginPresenter resourcesPresenter) {
        // Turns a null from the module into a NullPointerException with the message shown, so
        // injected fields never end up null.
        return Preconditions.checkNotNull(instance.providePresenter(profileService, resourcesPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ChangeProfilePicPresenter get() {
        // The profile service is fetched before the LoginPresenter; with the component's wiring,
        // the first call here can trigger construction of the cached ProfilePhotoService.
        return providePresenter(module, profileServiceProvider.get(), resourcesPresenterProvider.get());
    }
}
