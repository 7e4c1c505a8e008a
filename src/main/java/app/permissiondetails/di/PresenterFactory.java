/*
 * A provider that creates a presenter by resolving `FileUploadApi` from its provider on every
 * `get` and passing it to the module. On its own it returns a new presenter each time; the
 * component wraps it in `DoubleCheck` to reuse one.
 */
package app.permissiondetails.di;

import api.client.FileUploadApi;

import dagger.internal.Preconditions;

import app.filepicker.FilePickerPresenter;

import javax.inject.Provider;

public final class PresenterFactory implements Provider {

    private final PermissionDetailsModule module;

    private final Provider<FileUploadApi> uploadFilesServiceProvider;

    public PresenterFactory(PermissionDetailsModule module, Provider<FileUploadApi> uploadFilesServiceProvider) {
        this.module = module;
        this.uploadFilesServiceProvider = uploadFilesServiceProvider;
    }

    public static PresenterFactory create(
            PermissionDetailsModule module, Provider<FileUploadApi> uploadFilesServiceProvider) {
        return new PresenterFactory(module, uploadFilesServiceProvider);
    }

    /**
     * A null presenter from the module is rejected with a message instead of being returned.
     */
    public static FilePickerPresenter provideDetailsPresenter(
            PermissionDetailsModule module, FileUploadApi uploadFilesService) {
        return Preconditions.checkNotNull(
                module.providePresenter(uploadFilesService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FilePickerPresenter get() {
        return provideDetailsPresenter(module, uploadFilesServiceProvider.get());
    }
}
