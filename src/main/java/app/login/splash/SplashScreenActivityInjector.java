package app.login.splash;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;

public final class SplashScreenActivityInjector {
    /**
     * Assigns the field directly, so presenter must stay public.
     */
    public static void injectPresenter(SplashScreenActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
