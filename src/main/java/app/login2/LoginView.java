/*
 * Login actions the screen invokes on its presenter, which is attached to a LoginScreen through
 * BaseView.
 */
package app.login2;

import app.mvp.BaseView;

public interface LoginView extends BaseView<LoginScreen> {
    void login(String email, String pass);
    void loginAnonymously();
    void openWebLogin(String url, boolean openInApp);
    void showLoading();
    void hideLoading();
}
