/*
 * Callbacks the presenter uses to drive the SMS login screen: loading state, validation and
 * request errors, completion of each step, and the resend countdown.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

interface SMSLoginView {
  void showLoading(boolean loading);

  void showEmptyFieldsError();

  void showVerifyError(Exception e);

  void showRequestError(Exception e);

  void showInvalidCodeError();

  void onCodeVerified();

  void onCodeSent();

  void updateCountdown(Long time);

  void setResendEnabled(boolean enabled);
}
