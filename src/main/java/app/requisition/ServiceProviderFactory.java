/*
 * Supplies a file picker presenter for injection. It hands the file upload API from its provider
 * to the module's provideFilePickerPresenter and rejects a null result with NullPointerException.
 */
package app.requisition;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.client.FileUploadApi;
import app.filepicker.FilePickerPresenter;

public final class ServiceProviderFactory implements Provider<FilePickerPresenter> {
  private final RequisitionModule module;

  private final Provider<FileUploadApi> serviceProvider;

  public ServiceProviderFactory(
      RequisitionModule module,
      Provider<FileUploadApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FilePickerPresenter get() {
    // Every get() reads the provider and calls the module again; nothing is cached here.
    return provideValue(module, serviceProvider.get());
  }

  public static ServiceProviderFactory create(
      RequisitionModule module,
      Provider<FileUploadApi> serviceProvider) {
    return new ServiceProviderFactory(module, serviceProvider);
  }

  public static FilePickerPresenter provideValue(
      RequisitionModule module,
      FileUploadApi fileUploadApi) {
    return Preconditions.checkNotNull(module.provideFilePickerPresenter(fileUploadApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
