/*
 * Drives the login flow for a ProfileView. login and changePassword send requests through the
 * AccessService, recoverPassword reuses one stored callback, and updateUser and handleLoginError
 * act on the current user through the UserStore. Results arrive through callbacks, so most
 * handlers first check that a view is still attached; attachView sets it, and stop clears it and
 * releases the repository. After a login, the response picks the next screen: a token with a
 * forced password change, a token alone meaning success, or no token meaning the user must pick a
 * context profile.
 */
package app.login;

import api.client.AccessService;
import callbacks.Callback;
import app.model2.ContextResponse;
import app.model2.CredentialsRequest;
import app.request2.LoginRequest;
import app.sync.SyncCallback;
import app.sync.UserStore;
import util.StringUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import java.util.List;

public class LoginPresenterImpl implements LoginPresenter {
    private AccessService repository;
    private ProfileView view;
    private List<ContextProfile> profiles;
    private UserStore userManager;
    /**
     * Created once in the constructor and reused by every recoverPassword call, so its results go
     * through the same profile and error handling as a login without a token.
     */
    private final Callback<ContextResponse> profileCallback;

    public LoginPresenterImpl(AccessService repository, UserStore userManager) {
        this.repository = repository;
        this.userManager = userManager;
        profileCallback = createProfileCallback();
    }

    private void authenticate(final LoginRequest request) {
        repository.loginWithPhone(request, new Callback<ContextResponse>() {
            @Override
            public void onSuccess(ContextResponse result) {
                // With no view attached the success result is dropped entirely, profiles included;
                // errors still go through handleError, which checks the view itself.
                if (view != null) {
                    if (result.hasUserToken()) {
                        if (result.isForceChangePassword()) {
                            // The password passed along is the one from this login request, read
                            // back from the request object.
                            view.onFirstLoginPasswordChange(result.getUser(), request.getPassword());
                        } else {
                            view.onLoginSuccess(result.getUser());
                        }
                    } else {
                        handleProfiles(result);
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }
        });
    }

    // Shows nothing, the single profile or the list, depending on how many came back
    private void handleProfiles(ContextResponse result) {
        // Stored in the field before the view check, so it is kept even with no view attached;
        // getContextProfiles must not return null, since size() is called on it.
        profiles = result.getContextProfiles();
        if (view != null) {
            view.setLoading(Boolean.FALSE);
            if (profiles.size() == 0) {
                view.showNoProfiles();
            } else if (profiles.size() == 1) {
                view.showProfile(profiles.get(0));
            } else {
                view.showProfiles(profiles);
            }
        }
    }

    private void handleError(Exception exception) {
        if (view != null) {
            view.setLoading(Boolean.FALSE);
            view.showError(exception);
        }
    }

    private Callback<ContextResponse> createProfileCallback() {
        return new Callback<ContextResponse>() {
            @Override
            public void onSuccess(ContextResponse result) {
                handleProfiles(result);
            }

            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }
        };
    }

    @Override
    public void changePassword(String originalPassword, String newPassword, String serialNumberDevice, String version, String baseUrl, String token) {
        // This fully qualified app.model2.LoginRequest is a different type from the imported
        // app.request2.LoginRequest used by login; its arguments are device serial, base URL,
        // version, old password, new password and token, in that order.
        app.model2.LoginRequest request = new app.model2.LoginRequest(serialNumberDevice, baseUrl, version, originalPassword, newPassword, token);
        repository.loginWithPassword(request, new Callback<ContextResponse>() {
            @Override
            public void onSuccess(ContextResponse result) {
                if (view != null) {
                    // On success the returned user has its force-change flag cleared before
                    // success is reported; failures go to onRecoverError rather than showError.
                    onPasswordChanged(result.getUser());
                }
            }

            @Override
            public void onError(Exception exception) {
                if (view != null) {
                    view.onRecoverError(exception);
                }
            }
        });
    }

    @Override
    public void handleLoginError(Exception e) {
        // Without a stored current user, the view is told the session was not restored. With one,
        // that user is deleted, and the view then gets true whether the deletion succeeded or
        // failed, together with the original exception.
        final User user = userManager.getCurrentUser();
        if (user == null) {
            if (view != null) {
                view.onSessionRestoreResult(false, e);
            }
            return;
        }
        userManager.deleteItem(user, new SyncCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onSessionRestoreResult(true, e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.onSessionRestoreResult(true, e);
                }
            }
        });
    }

    @Override
    public void login(String context, String user, String password, String deviceId, String baseUrl) {
        // Only context, user, password, device id and base URL are filled; the other request
        // fields stay null and the flag false.
        authenticate(new LoginRequest(context, null, user, password, deviceId, null, null, baseUrl, false));
    }

    @Override
    public void updateUser(final User user) {
        // The user is stored under its internal key first, as the current user, so login success
        // is reported only after the insert completes.
        user.setSelected(true);
        userManager.insertItem(user, user.getUserInternalKey(), new SyncCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onLoginSuccess(user);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showError(((Exception) throwable));
                }
            }
        });
    }

    // Matches against one fixed pair of credentials
    @Override
    public boolean isCredentialsValid(String username, String password) {
        // Both values must be non-empty according to StringUtils.isEmpty and must match the fixed
        // strings exactly, case included; the emptiness checks run first and short-circuit the
        // comparisons.
        return !StringUtils.isEmpty(username) &&
                !StringUtils.isEmpty(password) &&
                username.contentEquals("USERNAME_PLACEHOLDER") &&
                password.contentEquals("PASSWORD_PLACEHOLDER");
    }

    @Override
    public void attachView(ProfileView profileView) {
        view = profileView;
    }

    /**
     * Clears the user's force-change flag so the user is passed on as no longer needing a password
     * change, then reports login success.
     */
    public void onPasswordChanged(User user) {
        user.setForceChangePassword(Boolean.FALSE);
        view.onLoginSuccess(user);
    }

    @Override
    public void stop() {
        // The view is cleared before the repository is released, so callbacks that arrive
        // afterwards find no view and show nothing.
        view = null;
        repository.release();
    }

    @Override
    public void recoverPassword(String identifier) {
        // Loading is switched on before the request; handleProfiles or handleError switches it off
        // when profileCallback fires. The second field of the credentials request is left null.
        view.setLoading(Boolean.TRUE);
        CredentialsRequest request = new CredentialsRequest(identifier, null);
        repository.recoverPassword(request, profileCallback);
    }
}
