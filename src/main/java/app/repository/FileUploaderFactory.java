/*
 * Dependency-injection provider that builds a new FileUploader on every get() call, passing it the
 * Retrofit instance the injected provider returns at that moment.
 */
package app.repository;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class FileUploaderFactory implements Provider {

    private final Provider<Retrofit> apiProvider;

    public FileUploaderFactory(Provider<Retrofit> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static FileUploaderFactory create(Provider<Retrofit> apiProvider) {
        return new FileUploaderFactory(apiProvider);
    }

    @Override
    public FileUploader get() {
        return new FileUploader(apiProvider.get());
    }
}
