/*
 * Drives login and menu loading for registered views: it calls the repository asynchronously and
 * routes each result to the LoginView or the MenuItemsView. A user with a token goes through the
 * stored profile first (loginWithUser) or straight to remote home data (checkUser); without a
 * token, it can fall back to fetching login permissions. Successes pass through
 * handleLoginResponse, which also reports version updates. Failures pass through
 * handleLoginFailure, which tries the profile once more to get fallback data.
 */
package app.di;

import android.text.TextUtils;
import android.util.Log;

import callbacks.Callback;
import callbacks.ErrorListener;
import home.HomeData;
import app.http.PresenterContract;
import app.menu.MenuBadgeUpdater;
import app.request.AppComponents;

import api.client.AppConfigService;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

import io.reactivex.Single;

import util.StringUtils;

public class LoginPresenterImpl implements LoginPresenter {

    private AppConfigService repository;

    private LoginView loginView;

    private MenuItemsView menuView;

    /**
     * When true, loadLoginPermissions skips the network and reports placeholder permissions
     * instead; only setLoading changes it.
     */
    private boolean loading;

    private MenuBadgeUpdater menuUseCase;

    private AppComponents session;

    public LoginPresenterImpl(
            AppConfigService repository,
            MenuBadgeUpdater menuUseCase,
            AppComponents session
    ) {
        this.repository = repository;
        this.loading = false;
        this.session = session;
        this.menuUseCase = menuUseCase;
    }

    /**
     * Called while loading. The view still gets a result, whose permissions are a new
     * LoginPermissions built with false and whose menu items are left unset.
     */
    private void deliverEmptyPermissions() {
        if (loginView == null) return;

        HomeData response = new HomeData();

        response.setPermissions(new LoginPermissions(false, "", ""));

        loginView.showLoginResult(response);
    }

    private void handleLoginResponse(HomeData response) {
        if (loginView == null) return;

        // A missing response or missing permissions shows the temporary menu instead. Version
        // checks run only for a response that has permissions.
        if (response == null || response.getPermissions() == null) {
            loginView.showLoginResult(emptyMenu());
        } else {
            // verifica se há atualização obrigatória ou opcional para esta versão.
            if (response.requiresUpdate("10.0.11")) {
                // A required update takes precedence: the view gets true, and the optional branch
                // is not checked. In either case the result below is still shown.
                loginView.showVersionStatus(true, response.getVersionMessage());
            } else if (response.hasUpdate("10.0.11")) {
                loginView.showVersionStatus(false, response.getVersionMessage());
            }

            loginView.showLoginResult(response);
        }
    }

    /**
     * Builds fallback data that holds only MenuItem.getTempMenu(); its permissions are left unset.
     */
    private HomeData emptyMenu() {
        HomeData response = new HomeData();


        response.setMenuItems(MenuItem.getTempMenu());
        return response;
    }

    /**
     * With a user, asks the repository for profile data and reports the original exception
     * alongside that data, or alongside the temporary menu if the data is null. If that request
     * also fails, its own exception is reported instead. Without a user, the original exception
     * goes out with the temporary menu at once.
     */
    private void handleLoginFailure(User user, Exception exception) {
        if (loginView != null) {
            if (user != null) {
                repository.fetchProfileData(user, new PresenterContract.SuccessCallback<HomeData>() {
                            @Override
                            public void onSuccess(HomeData data) {
                                if (data != null) {
                                    loginView.onLoginError(exception, data);
                                } else {
                                    loginView.onLoginError(exception, emptyMenu());
                                }
                            }
                        },
                        new ErrorListener() {
                            @Override
                            public void onFailure(Exception e) {
                                loginView.onLoginError(e, emptyMenu());
                            }
                        }
                );
            } else {
                loginView.onLoginError(exception, emptyMenu());
            }
        }
    }

    private void loadRemoteLogin(User user) {
        repository.fetchHomeData(
                user,
                new PresenterContract.SuccessCallback<HomeData>() {
                    @Override
                    public void onSuccess(HomeData data) {
                        // An exception thrown while handling the response is caught and only
                        // logged, so the view gets no error callback for it.
                        try {
                            handleLoginResponse(data);
                        } catch (Exception e) {
                            Log.i("aqui", "onResponse: ");
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleLoginFailure(user, e);
                    }
                }
        );
    }

    /**
     * Tries the profile data first. A null result falls back to loadRemoteLogin, so a user with no
     * profile data still reaches the server.
     */
    private void loginWithSession(User user) {
        repository.fetchProfileData(user, new PresenterContract.SuccessCallback<HomeData>() {
                    @Override
                    public void onSuccess(HomeData data) {
                        if (data != null) {
                            handleLoginResponse(data);
                        } else {
                            loadRemoteLogin(user);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleLoginFailure(user, e);
                    }
                });
    }

    @Override
    public Single<Integer> findMenuIndex(List<MenuItem> list, MenuItem menuItem) {
        return menuUseCase.updateBadge(list, menuItem);
    }

    @Override
    public Single<List<MenuItem>> filterMenuItems(List<MenuItem> items, MenuItem selected) {
        return menuUseCase.findParentsOfSubItem(items, selected);
    }

    @Override
    public LoginPermissions getPermissions() {
        return repository.getLoginPermissions();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void loginWithUser(User user, boolean checkPermissions) {
        // A non-empty token selects the session path. A null user or an empty token loads
        // permissions only when checkPermissions is true; otherwise the call does nothing.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            loginWithSession(user);
        } else if (checkPermissions) {
            loadLoginPermissions();
        }
    }

    @Override
    public void loadLoginPermissions() {
        // While loading is true, no request is sent, and the view gets placeholder permissions
        // before this call returns.
        if (loading) {
            deliverEmptyPermissions();
        } else {
            repository.fetchLoginPermissions(
                    "YOUR_APP_ID",
                    new Callback<LoginPermissions>() {
                        @Override
                        public void onSuccess(LoginPermissions response) {
                            // Wraps the permissions in a HomeData. A null response yields null
                            // permissions, which handleLoginResponse turns into the temporary
                            // menu.
                            HomeData loginResponse = new HomeData();

                            loginResponse.setPermissions(response);

                            handleLoginResponse(loginResponse);
                        }

                        @Override
                        public void onError(Exception cause) {
                            handleLoginFailure(null, cause);
                        }
                    }
            );
        }
    }

    @Override
    public void setMenuListener(MenuItemsView listener) {
        // initialize runs only when no menu view was registered before. setLoginListener keeps its
        // own check, so registering one view of each kind initializes the repository twice, and
        // registering again after passing null initializes it again.
        if (menuView == null) {
            repository.initialize();
        }

        menuView = listener;
    }

    @Override
    public void loadMenuItems(User user, Integer parentId) {
        repository.fetchMenuItems(
                user,
                parentId,
                new PresenterContract.SuccessCallback<List<MenuItem>>() {
                    @Override
                    public void onSuccess(List<MenuItem> items) {
                        // Results are dropped if no menu view is registered when the callback
                        // fires.
                        if (menuView != null) {
                            menuView.onMenuLoaded(items);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (menuView != null) {
                            menuView.onMenuError(e);
                        }
                    }
                }
        );
    }

    @Override
    public void setLoginListener(LoginView listener) {
        if (loginView == null) {
            repository.initialize();
        }

        loginView = listener;
    }

    @Override
    public boolean isDifferentFromStored(String nextLogin) {
        String prevLogin = session.getSessionKey();

        // Examples: stored key "" and next "abc" saves "abc" and returns false. Stored "abc" and
        // next "abc" returns false. Stored "abc" and next "Abc" returns true, because
        // contentEquals is case-sensitive.
        if (StringUtils.isEmpty(nextLogin) || StringUtils.isEmpty(prevLogin)) {
            if (StringUtils.isNotEmpty(nextLogin)) {
                session.saveRegistrationId(nextLogin);
            }

            return false;
        } else {
            return !nextLogin.contentEquals(prevLogin);
        }
    }

    @Override
    public void checkUser(User user, boolean checkPermissions) {
        // Unlike loginWithUser, this skips the profile lookup and goes straight to remote home
        // data. A user flagged to change password takes the permissions branch instead.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !user.getForceChangePassword()) {
            loadRemoteLogin(user);
        } else if (checkPermissions) {
            loadLoginPermissions();
        }
    }
}
