package app.recover;

import app.login.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;

public final class RecoverPasswordInjector {
    /**
     * Assigns the field directly, so presenter must stay public.
     */
    public static void injectPresenter(RecoverPasswordActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
