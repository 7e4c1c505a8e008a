/*
 * Contract for displaying a given SMSLoginFragment; the implementer decides how it is shown.
 */
package app.login3;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin.SMSLoginFragment;

public interface SmsLoginNavigator {
    void showSmsLogin(SMSLoginFragment smsLoginFragment);
}
