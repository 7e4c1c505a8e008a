/*
 * Callbacks through which LoginPresenterImpl reports login outcomes: loading state, errors, the
 * context profiles to choose from, a forced password change and session restore results.
 */
package app.login;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import java.util.List;

public interface ProfileView {

    void onSessionRestoreResult(boolean restored, Exception e);

    void setLoading(Boolean loading);

    void showError(Exception exception);

    void showProfile(ContextProfile profile);

    void showNoProfiles();

    void showProfiles(List<ContextProfile> profiles);

    void onFirstLoginPasswordChange(User user, String newPassword);

    void onRecoverError(Exception exception);

    void onLoginSuccess(User user);
}
