/*
 * Screen operations the login presenter calls to report results, toggle progress indicators, open
 * web login and navigate after success.
 */
package app.login2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

public interface LoginScreen {
    void showError(Exception ex);
    void showUser(User user);
    void showLoading();
    void hideLoading();
    String getToken();
    void navigateToHome();
    void openSystemBrowser(String url);
    void openWebUrl(String url);
    void showLoginForm();
    void showProgress();
    void hideProgress();
}
