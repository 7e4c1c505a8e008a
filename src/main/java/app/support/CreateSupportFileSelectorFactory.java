/*
 * Provider for the attachment picker: get() takes a FileUploadApi from sourceProvider and asks
 * CreateSupportModule for a FilePickerPresenter built on it. The static provideFileSelector also
 * works without a factory instance. A null from the module throws NullPointerException, and no
 * instance is cached.
 */
package app.support;

import api.client.FileUploadApi;
import app.filepicker.FilePickerPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateSupportFileSelectorFactory implements Provider {
    private final CreateSupportModule module;
    private final Provider<FileUploadApi> sourceProvider;

    public CreateSupportFileSelectorFactory(CreateSupportModule module, Provider<FileUploadApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static CreateSupportFileSelectorFactory create(CreateSupportModule module, Provider<FileUploadApi> sourceProvider) {
        return new CreateSupportFileSelectorFactory(module, sourceProvider);
    }

    public static FilePickerPresenter provideFileSelector(CreateSupportModule module, FileUploadApi source) {
        return Preconditions.checkNotNull(module.provideFileSelector(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FilePickerPresenter get() {
        return provideFileSelector(module, sourceProvider.get());
    }
}
