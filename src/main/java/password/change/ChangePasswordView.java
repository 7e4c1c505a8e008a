/*
 * Callbacks through which the presenter reports the outcome of a password change to its attached
 * view.
 */
package password.change;

public interface ChangePasswordView {
    void onPasswordChanged();
    void onPasswordError(Exception exception);
}
