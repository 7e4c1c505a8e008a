/*
 * Produces the AppConfigService by passing a Retrofit instance to
 * PresenterModule.provideRepository. The static form takes the Retrofit object directly, as
 * DaggerActivityComponent uses it, while get() first pulls one from the provider. Each call builds
 * a new repository, and a null result throws NullPointerException.
 */
package app.di;

import api.client.AppConfigService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RepositoryFactory implements Provider {
    private final PresenterModule module;

    private final Provider<Retrofit> repositoryProvider;

    public RepositoryFactory(PresenterModule module, Provider<Retrofit> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryFactory create(PresenterModule module, Provider<Retrofit> repositoryProvider) {
        return new RepositoryFactory(module, repositoryProvider);
    }

    public static AppConfigService provideRepositoryImpl(PresenterModule instance, Retrofit repository) {
        return Preconditions.checkNotNull(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppConfigService get() {
        return provideRepositoryImpl(this.module, this.repositoryProvider.get());
    }
}
