/*
 * Presenter contract for SMS login: request a code for the given contact details, then verify the
 * code.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import app.mvp.BaseView;

interface SMSLoginPresenter extends BaseView<SMSLoginView> {

  void requestCode(String areaCode, String userName, String phone, String email);
  void verifyCode(String code);
}
