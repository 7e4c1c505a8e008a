/*
 * Produces FilePickerPresenter objects. get() resolves the upload API and passes it to the module
 * through the static provideUploadRepository, which rejects a null result.
 */
package permission.profilepic;

import api.client.FileUploadApi;
import app.filepicker.FilePickerPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UploadRepositoryFactory implements Provider<FilePickerPresenter> {
    private final PermissionProfilePicModule module;
    private final Provider<FileUploadApi> uploadFilesServiceProvider;

    public UploadRepositoryFactory(PermissionProfilePicModule module,
                                   Provider<FileUploadApi> uploadFilesServiceProvider) {
        this.module = module;
        this.uploadFilesServiceProvider = uploadFilesServiceProvider;
    }

    @Override
    public FilePickerPresenter get() {
        // Each call builds a new presenter; the component's DoubleCheck wrapper keeps the first
        // one.
        return provideUploadRepository(module, uploadFilesServiceProvider.get());
    }

    public static UploadRepositoryFactory create(PermissionProfilePicModule module,
                                                 Provider<FileUploadApi> uploadFilesServiceProvider) {
        return new UploadRepositoryFactory(module, uploadFilesServiceProvider);
    }

    public static FilePickerPresenter provideUploadRepository(PermissionProfilePicModule instance,
                                                              FileUploadApi uploadFilesService) {
        // The module shown always returns a new FilePickerPresenterImpl, so this check throws only
        // if that method changes.
        return Preconditions.checkNotNull(instance.provideUploadRepository(uploadFilesService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
