/*
 * Creates presenter-layer objects. Every method returns a new instance on each call, and the
 * stored Context is passed only to the repository.
 */
package app.di;

import android.content.Context;

import api.client.AppConfigService;

import app.menu.MenuBadgeUpdater;
import app.menu.MenuBadgeUpdaterImpl;
import app.repository.ResourceRepository;
import app.request.AppComponents;

import retrofit2.Retrofit;

public class PresenterModule {
    private Context context;

    public PresenterModule(Context context) {
        this.context = context;
    }

    public MenuBadgeUpdater provideMenuUseCase() {
        return new MenuBadgeUpdaterImpl();
    }

    public LoginPresenter createPresenter(
            AppConfigService repository,
            MenuBadgeUpdater menuUseCase,
            AppComponents session
    ) {
        return new LoginPresenterImpl(repository, menuUseCase, session);
    }

    /**
     * Combines the given Retrofit instance with the module's Context in a new ResourceRepository.
     */
    public AppConfigService provideRepository(Retrofit repository) {
        return new ResourceRepository(repository, this.context);
    }
}
