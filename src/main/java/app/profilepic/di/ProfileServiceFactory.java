/*
 * Provider that creates a ProfilePhotoService by resolving a Retrofit instance, the AppComponents
 * session and a FileUploadApi from three providers and passing them to
 * ChangeProfilePicModule.provideProfileService. The static provideProfileService holds the
 * non-null check so it can also be used without a provider instance.
 */
package app.profilepic.di;

import api.client.FileUploadApi;
import api.client.ProfilePhotoService;

import app.request.AppComponents;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileServiceFactory implements Provider<ProfilePhotoService> {
    private final ChangeProfilePicModule module;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<AppComponents> cacheManagerProvider;
    private final Provider<FileUploadApi> uploadFilesServiceProvider;

    /**
     * All four references are stored unresolved; no provider is touched until get() runs.
     */
    public ProfileServiceFactory(ChangeProfilePicModule module, Provider<Retrofit> retrofitProvider, Provider<AppComponents> cacheManagerProvider, Provider<FileUploadApi> uploadFilesServiceProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.uploadFilesServiceProvider = uploadFilesServiceProvider;
    }

    public static ProfileServiceFactory create(ChangeProfilePicModule module, Provider<Retrofit> retrofitProvider, Provider<AppComponents> cacheManagerProvider, Provider<FileUploadApi> uploadFilesServiceProvider) {
        return new ProfileServiceFactory(module, retrofitProvider, cacheManagerProvider, uploadFilesServiceProvider);
    }

    public static ProfilePhotoService provideProfileService(ChangeProfilePicModule instance, Retrofit retrofit, AppComponents cacheManager, FileUploadApi uploadFilesService) {
        return Preconditions.checkNotNull(instance.provideProfileService(retrofit, cacheManager, uploadFilesService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfilePhotoService get() {
        // Arguments are evaluated left to right, so Retrofit is resolved first; if any provider
        // throws, later ones are not called and nothing is built.
        return provideProfileService(module, retrofitProvider.get(), cacheManagerProvider.get(), uploadFilesServiceProvider.get());
    }
}
