/*
 * Receives login results, update notices and errors from LoginPresenterImpl.
 */
package app.di;

import home.HomeData;

public interface LoginView {
    void showLoginResult(HomeData data);

    void showVersionStatus(boolean updateRequired, String doubt);

    void onLoginError(Exception e, HomeData data);
}
