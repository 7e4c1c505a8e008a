package app.login2;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;

/**
 * Classe responsável por injetar as dependências das páginas de login
 */
public final class PreLoginInjector {

    /**
     * Writes the activity's fields directly, so they must stay public while PreLoginActivity lives
     * in another package.
     */
    public static void setPresenter(PreLoginActivity instance, LoginView presenter) {
        instance.presenter = presenter;
    }

    public static void setRouter(PreLoginActivity instance, LoginPresenter router) {
        instance.router = router;
    }



}
