/*
 * Assigns a presenter to the fragment's field; the cast throws for objects of any other type.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

public final class SMSLoginInjector {
  public static void injectPresenter(SMSLoginFragment target, Object value) {
    target.presenter = (SMSLoginPresenter)value;
  }
}
