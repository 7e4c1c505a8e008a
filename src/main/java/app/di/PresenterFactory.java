package app.di;

import api.client.AppConfigService;

import app.menu.MenuBadgeUpdater;
import app.request.AppComponents;

import me.a_2;

import yc.b_2;

/**
 * get() pulls one value from each provider per call and builds a new presenter each time.
 */
public final class PresenterFactory implements a_2 {

    private final PresenterModule module;

    private final a_2<AppConfigService> repositoryProvider;

    private final a_2<MenuBadgeUpdater> menuUseCaseProvider;

    private final a_2<AppComponents> sessionProvider;

    public PresenterFactory(
            PresenterModule module,
            a_2<AppConfigService> repositoryProvider,
            a_2<MenuBadgeUpdater> menuUseCaseProvider,
            a_2<AppComponents> sessionProvider
    ) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.menuUseCaseProvider = menuUseCaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PresenterFactory create(
            PresenterModule module,
            a_2<AppConfigService> repositoryProvider,
            a_2<MenuBadgeUpdater> menuUseCaseProvider,
            a_2<AppComponents> sessionProvider
    ) {
        return new PresenterFactory(
                module, repositoryProvider, menuUseCaseProvider, sessionProvider
        );
    }

    /**
     * The static form lets callers pass ready instances instead of providers, as
     * DaggerActivityComponent does.
     */
    public static LoginPresenter providePresenter(
            PresenterModule instance,
            AppConfigService repository,
            MenuBadgeUpdater menuUseCase,
            AppComponents session
    ) {
        return b_2.c(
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
        return providePresenter(this.module,
                this.repositoryProvider.get(),
                this.menuUseCaseProvider.get(),
                this.sessionProvider.get());
    }
}
