/*
 * Supplies the menu badge updater from a PresenterModule, either statically for
 * DaggerActivityComponent or through get(). Each call asks the module again, which creates a new
 * MenuBadgeUpdaterImpl, and a null result throws NullPointerException.
 */
package app.di;

import app.menu.MenuBadgeUpdater;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MenuUseCaseFactory implements Provider {
    private final PresenterModule module;

    public MenuUseCaseFactory(PresenterModule module) {
        this.module = module;
    }

    public static MenuUseCaseFactory create(PresenterModule module) {
        return new MenuUseCaseFactory(module);
    }

    public static MenuBadgeUpdater provideMenuUseCase(PresenterModule instance) {
        return Preconditions.checkNotNull(instance.provideMenuUseCase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MenuBadgeUpdater get() {
        return provideMenuUseCase(this.module);
    }
}
