/*
 * Drives the login screen through three routes: email-and-code login, web login opened in the app
 * or in the browser, and anonymous login. attachView stores the screen and picks the starting
 * route from the permissions; results that arrive before it is called update no screen. stop
 * detaches the screen and releases the access service.
 */
package app.login2;

import api.client.AccessService;
import callbacks.Callback;
import app.model2.ContextResponse;
import app.request2.LoginRequest;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

/**
 * Classe responsável por realizar login
 */
public class LoginPresenter implements LoginView, Callback<ContextResponse> {

    private final AccessService loginService;
    private final LoginPermissions permissions;
    private LoginScreen view;

    public LoginPresenter(AccessService loginService, LoginPermissions permissions) {
        this.loginService = loginService;
        this.permissions = permissions;
    }

    @Override
    public void login(String email, String pass) {
        // The user is shown only when the response carries a token; a response without one
        // produces no screen update.
        this.loginService.loginWithCode(email, pass, new Callback<ContextResponse>() {
            @Override
            public void onSuccess(ContextResponse data) {
                if (view != null && data.hasUserToken())
                    view.showUser(data.getUser());
            }

            @Override
            public void onError(Exception ex) {
                if (view != null)
                    view.showError(ex);
            }
        });
    }

    @Override
    public void openWebLogin(String url, boolean openInApp) {
        if (view == null)
            return;

        // Both branches append the same query suffix starting with '&', so url must already
        // contain a query string.
        if (openInApp)
            view.openWebUrl(url + "&returnUrl=com.example.schoolapp&origem=ANDROID");
        else
            view.openSystemBrowser(url + "&returnUrl=com.example.schoolapp&origem=ANDROID");
    }

    @Override
    public void loginAnonymously() {
        if (view == null)
            return;

        // Progress shown here is hidden in onError; on success the screen navigates home without
        // hiding it.
        view.showProgress();

        // This presenter is itself the callback, so the result goes to onSuccess and onError below
        // rather than to login's anonymous handler.
        this.loginService.loginWithPhone(
                LoginRequest.anonymous(view.getToken(), "https://school.example"),
                this
        );
    }

    @Override
    public void onSuccess(ContextResponse data) {
        if (view == null)
            return;

        this.view.navigateToHome();
    }

    @Override
    public void onError(Exception ex) {
        if (view == null)
            return;

        view.hideProgress();
        this.view.showError(ex);
    }

    @Override
    public void showLoading() {
        if (view != null) view.showLoading();
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void stop() {
        this.view = null;
        this.loginService.release();
    }

    @Override
    public void attachView(LoginScreen view) {
        this.view = view;
        // The anonymous-only permission logs in as soon as the screen attaches. Otherwise the form
        // is shown when the anonymous option is not offered, and nothing happens when it is.
        if (permissions.getUseOnlyAnonymousLogin()) {
            loginAnonymously();
        }
        else if (!permissions.showAnonymousLogin()) {
            view.showLoginForm();
        }
    }
}
