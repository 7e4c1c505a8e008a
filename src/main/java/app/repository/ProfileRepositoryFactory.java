package app.repository;

import app.request.AppComponents;
import retrofit2.Retrofit;

/**
 * Each get() builds a new ProfileRepository from both providers. Repositories from separate calls
 * keep separate profile lists, so getContexts() only reflects lookups made on the same instance.
 */
public final class ProfileRepositoryFactory implements me.a_2 {

    private final me.a_2<Retrofit> apiProvider;
    private final me.a_2<AppComponents> sessionProvider;

    public ProfileRepositoryFactory(me.a_2<Retrofit> apiProvider, me.a_2<AppComponents> sessionProvider) {
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ProfileRepositoryFactory create(me.a_2<Retrofit> apiProvider, me.a_2<AppComponents> sessionProvider) {
        return new ProfileRepositoryFactory(apiProvider, sessionProvider);
    }

    @Override
    public ProfileRepository get() {
        return new ProfileRepository(apiProvider.get(), sessionProvider.get());
    }
}
