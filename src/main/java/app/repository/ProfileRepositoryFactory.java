/*
 * Dependency-injection provider that creates a new ProfileRepository on every get() call.
 */
package app.repository;

import app.request.AppComponents;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Provider {

    /**
     * Both providers are read on each get(), so every repository receives whatever Retrofit and
     * AppComponents instances they return at that time.
     */
    private final Provider<Retrofit> apiProvider;
    private final Provider<AppComponents> sessionProvider;

    public ProfileRepositoryFactory(Provider<Retrofit> apiProvider, Provider<AppComponents> sessionProvider) {
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ProfileRepositoryFactory create(Provider<Retrofit> apiProvider, Provider<AppComponents> sessionProvider) {
        return new ProfileRepositoryFactory(apiProvider, sessionProvider);
    }

    @Override
    public ProfileRepository get() {
        return new ProfileRepository(apiProvider.get(), sessionProvider.get());
    }
}
