package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin;

import app.login.LoginPresenter;

public final class ChangePasswordOnFirstLoginInjector {
    /**
     * Assigns the field directly, so presenter must stay public.
     */
    public static void injectPresenter(ChangePasswordOnFirstLoginFragment instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
