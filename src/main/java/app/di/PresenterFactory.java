/*
 * Produces a LoginPresenter from a PresenterModule and three dependencies. The static
 * providePresenter takes ready-made values, and DaggerActivityComponent uses it that way. get()
 * instead pulls a fresh value from each provider and then calls providePresenter, so every get()
 * builds a new presenter. A null from the module's createPresenter throws NullPointerException.
 */
package app.di;

import api.client.AppConfigService;

import app.menu.MenuBadgeUpdater;
import app.request.AppComponents;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider {

    private final PresenterModule module;

    private final Provider<AppConfigService> repositoryProvider;

    private final Provider<MenuBadgeUpdater> menuUseCaseProvider;

    private final Provider<AppComponents> sessionProvider;

    public PresenterFactory(
            PresenterModule module,
            Provider<AppConfigService> repositoryProvider,
            Provider<MenuBadgeUpdater> menuUseCaseProvider,
            Provider<AppComponents> sessionProvider
    ) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.menuUseCaseProvider = menuUseCaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PresenterFactory create(
            PresenterModule module,
            Provider<AppConfigService> repositoryProvider,
            Provider<MenuBadgeUpdater> menuUseCaseProvider,
            Provider<AppComponents> sessionProvider
    ) {
        return new PresenterFactory(
                module, repositoryProvider, menuUseCaseProvider, sessionProvider
        );
    }

    public static LoginPresenter providePresenter(
            PresenterModule instance,
            AppConfigService repository,
            MenuBadgeUpdater menuUseCase,
            AppComponents session
    ) {
        // The three arguments are passed through in order; the presenter constructor stores them
        // and sets loading to false.
        return Preconditions.checkNotNull(
                instance.createPresenter(
                        repository,
                        menuUseCase,
                        session
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public LoginPresenter get() {
        // Calls each provider once, from left to right: repository, then menu use case, then
        // session.
        return providePresenter(this.module,
                this.repositoryProvider.get(),
                this.menuUseCaseProvider.get(),
                this.sessionProvider.get());
    }
}
