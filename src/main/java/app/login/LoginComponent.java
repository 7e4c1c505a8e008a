/*
 * Declares the three injection entry points of the login scope; DaggerLoginComponent implements
 * them, sharing one LoginPresenterImpl across all three targets.
 */
package app.login;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin.ChangePasswordOnFirstLoginFragment;

public interface LoginComponent {

    void injectLoginFragment(LoginFragment loginFragment);

    void injectChangePasswordFragment(ChangePasswordOnFirstLoginFragment changePasswordOnFirstLoginFragment);

    void injectRecoverPasswordActivity(RecoverPasswordActivity recoverPasswordActivity);

}
