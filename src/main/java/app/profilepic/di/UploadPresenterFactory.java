/*
 * Provider that builds a FilePickerPresenter by fetching a FileUploadApi from its provider and
 * passing it to ChangeProfilePicModule.provideUploadPresenter, rejecting a null result.
 * ChangeProfilePicComponent wraps it in DoubleCheck, so the presenter is built once per component.
 */
package app.profilepic.di;

import api.client.FileUploadApi;

import app.filepicker.FilePickerPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UploadPresenterFactory implements Provider<FilePickerPresenter> {
    private final ChangeProfilePicModule module;
    private final Provider<FileUploadApi> uploadFilesServiceProvider;

    public UploadPresenterFactory(ChangeProfilePicModule module, Provider<FileUploadApi> uploadFilesServiceProvider) {
        this.module = module;
        this.uploadFilesServiceProvider = uploadFilesServiceProvider;
    }

    public static UploadPresenterFactory create(ChangeProfilePicModule module, Provider<FileUploadApi> uploadFilesServiceProvider) {
        return new UploadPresenterFactory(module, uploadFilesServiceProvider);
    }

    public static FilePickerPresenter provideUploadPresenter(ChangeProfilePicModule instance, FileUploadApi uploadFilesService) {
        return Preconditions.checkNotNull(instance.provideUploadPresenter(uploadFilesService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FilePickerPresenter get() {
        // Each call resolves the upload service anew and the module returns a fresh
        // FilePickerPresenterImpl, so sharing relies on the caller's caching.
        return provideUploadPresenter(module, uploadFilesServiceProvider.get());
    }
}
