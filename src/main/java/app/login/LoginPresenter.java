/*
 * Login presenter contract: check credentials, log in, change or recover a password and store the
 * user, reporting to a ProfileView; attachView and stop come from BaseView.
 */
package app.login;

import app.mvp.BaseView;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

public interface LoginPresenter extends BaseView<ProfileView> {

    void updateUser(User user);

    boolean isCredentialsValid(String username, String password);

    void login(String context, String user, String password, String deviceId, String baseUrl);

    void changePassword(String originalPassword, String newPassword, String serialNumberDevice, String version, String baseUrl, String token);

    void recoverPassword(String identifier);

    void handleLoginError(Exception e);
}
