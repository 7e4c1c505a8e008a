package password.change;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.UserProfileView;

import app.http.PresenterContract;

import callbacks.ErrorListener;

/**
 * Sits between ChangePasswordView and the user service. Results go to the view only while one is
 * attached.
 */
public class ChangePasswordPresenter {

    private ChangePasswordView view;
    private UserProfileView userService;

    /**
     * Constructor
     * @param userService User service
     */
    public ChangePasswordPresenter(UserProfileView userService) {
        this.userService = userService;
    }

    /**
     * Notice error
     * @param e Exception
     */
    private void notifyError(Exception e) {
        if (view != null) {
            view.onPasswordError(e);
        }
    }

    /**
     * Notice success
     */
    private void notifySuccess() {
        if (view != null) {
            view.onPasswordChanged();
        }
    }

    /**
     * Update password
     *
     * @param user User that login
     * @param newPassword String new password
     */
    private void updatePassword(User user, String newPassword) {
        // Both outcomes go through notifySuccess or notifyError, which drop the result if the view
        // detached in the meantime.
        userService.updateUserAvatar(user, newPassword, new PresenterContract.SuccessCallback<String>() {
            @Override
            public void onSuccess(String data) {
                notifySuccess();
            }
        }, new ErrorListener() {

            @Override
            public void onFailure(Exception exception) {
                notifyError(exception);
            }
        });
    }

    /**
     * Change password
     * @param oldPass Current password
     * @param newPassword New password
     */
    public void changePassword(String oldPass, String newPassword) {
        // Requests made with no view attached are ignored.
        if(view == null) return;
        User user = userService.getUser();
        // The current password is placed on the user object, while the new one is passed as a
        // separate argument.
        user.setPassword(oldPass);
        updatePassword(user, newPassword);
    }

    /**
     * Attach view
     * @param changePasswordView View
     */
    public void attachView(ChangePasswordView changePasswordView) {
        this.view = changePasswordView;
        // Detaching with null also clears the service's user.
        if(view == null) {
            userService.clearUser();
        }
    }

}
