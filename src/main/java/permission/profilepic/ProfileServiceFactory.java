/*
 * Produces ProfilePhotoService objects. get() resolves the Retrofit, AppComponents and upload-API
 * providers and hands the results, with the module, to the static provideProfileService. That
 * method calls the module and rejects a null result. The component wraps this factory in
 * DoubleCheck, so one service is built per component.
 */
package permission.profilepic;

import api.client.FileUploadApi;
import api.client.ProfilePhotoService;
import app.request.AppComponents;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProfileServiceFactory implements Provider<ProfilePhotoService> {
    private final PermissionProfilePicModule module;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<AppComponents> cacheManagerProvider;
    private final Provider<FileUploadApi> uploadFilesServiceProvider;

    public ProfileServiceFactory(PermissionProfilePicModule module,
                                 Provider<Retrofit> retrofitProvider,
                                 Provider<AppComponents> cacheManagerProvider,
                                 Provider<FileUploadApi> uploadFilesServiceProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.uploadFilesServiceProvider = uploadFilesServiceProvider;
    }

    @Override
    public ProfilePhotoService get() {
        // Arguments are evaluated left to right, so Retrofit is fetched first. If any AppComponent
        // getter returns null, its nested provider throws before the module is called.
        return provideProfileService(module, retrofitProvider.get(), cacheManagerProvider.get(), uploadFilesServiceProvider.get());
    }

    public static ProfileServiceFactory create(PermissionProfilePicModule module,
                                               Provider<Retrofit> retrofitProvider,
                                               Provider<AppComponents> cacheManagerProvider,
                                               Provider<FileUploadApi> uploadFilesServiceProvider) {
        // Stores the providers only; nothing is resolved until get() runs.
        return new ProfileServiceFactory(module, retrofitProvider, cacheManagerProvider, uploadFilesServiceProvider);
    }

    public static ProfilePhotoService provideProfileService(PermissionProfilePicModule instance,
                                                            Retrofit retrofit,
                                                            AppComponents cacheManager,
                                                            FileUploadApi uploadFilesService) {
        // A null result throws NullPointerException with this message; the module shown always
        // returns a new ProfilePhotoServiceImpl.
        return Preconditions.checkNotNull(instance.provideProfileService(retrofit, cacheManager, uploadFilesService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
