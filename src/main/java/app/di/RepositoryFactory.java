package app.di;

import api.client.AppConfigService;

import me.a_2;

import yc.b_2;

import zf.n_2;

/**
 * Each get() reads the provider and builds a new AppConfigService through the module.
 */
public final class RepositoryFactory implements a_2 {
    private final PresenterModule module;

    private final a_2<n_2> repositoryProvider;

    public RepositoryFactory(PresenterModule module, a_2<n_2> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryFactory create(PresenterModule module, a_2<n_2> repositoryProvider) {
        return new RepositoryFactory(module, repositoryProvider);
    }

    public static AppConfigService provideRepositoryImpl(PresenterModule instance, n_2 repository) {
        return b_2.c(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppConfigService get() {
        return provideRepositoryImpl(this.module, this.repositoryProvider.get());
    }
}
