/*
 * Creates login presenters that share the permissions given at construction, each paired with the
 * access service passed in; LoginPresenterProvider calls createPresenter and rejects null.
 */
package app.login2;

import api.client.AccessService;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

/**
 * Factory responsável por gerar instâncias de presenters se seus services
 */
public class LoginPresenterFactory {

    private LoginPermissions permissions;

    public LoginPresenterFactory(LoginPermissions permissions) {
        this.permissions = permissions;
    }

    LoginView createPresenter(AccessService loginService) {
        return new LoginPresenter(loginService, this.permissions);
    }
}
