package app.repository;

import retrofit2.Retrofit;

/**
 * Each get() builds a new FileUploader from the Retrofit the provider returns at that moment.
 */
public final class FileUploaderFactory implements me.a_2 {

    private final me.a_2<Retrofit> apiProvider;

    public FileUploaderFactory(me.a_2<Retrofit> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static FileUploaderFactory create(me.a_2<Retrofit> apiProvider) {
        return new FileUploaderFactory(apiProvider);
    }

    @Override
    public FileUploader get() {
        return new FileUploader(apiProvider.get());
    }
}
