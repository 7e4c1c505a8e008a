package app.menu.view;

import app.di.LoginPresenter;
import app.di.MenuView;

public final class MenuViewInjector {
    /**
     * Assigns the field directly, so presenter must stay public.
     */
    public static void injectPresenter(MenuView instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
