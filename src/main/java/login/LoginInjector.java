/*
 * Static setters that write a presenter and a navigator straight into a login fragment's fields.
 * The navigator's type is app.di.LoginPresenter, which is distinct from the imported
 * app.login.LoginPresenter used for the presenter.
 */
package login;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginFragment;

import app.login.LoginPresenter;

public final class LoginInjector {
    public static void injectPresenter(LoginFragment fragment,
                                       LoginPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectNavigator(LoginFragment fragment,
                                       app.di.LoginPresenter navigator) {
        fragment.navigator = navigator;
    }

}
