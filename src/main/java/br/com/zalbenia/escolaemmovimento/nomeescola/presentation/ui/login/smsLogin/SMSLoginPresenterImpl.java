/*
 * Drives a two-step SMS login. requestCode validates and stores the contact details, sends a login
 * request without a code and, on success, starts a resend countdown. verifyCode then sends the
 * same stored details together with the entered code. attachView must run before either request.
 * stop detaches the view, disposes the countdown and releases the service, and every callback
 * checks the view for null, so late responses arriving after stop do nothing.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import api.client.AccessService;
import callbacks.Callback;
import app.request2.LoginRequest;
import app.model2.ContextResponse;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import util.StringUtils;

public class SMSLoginPresenterImpl implements SMSLoginPresenter {

  private final AccessService loginService;
  private SMSLoginView view;

  /**
   * Non-null only after startCountdown has run; disposed in stop.
   */
  private Disposable countdownDisposable;
  private final int countdownSeconds = 30;

  private String areaCode;
  private String phoneNumber;
  private String userName;
  private String email;

  public SMSLoginPresenterImpl(AccessService loginService) {
    this.loginService = loginService;
  }

  /**
   * Used for both steps: a null code builds the code request, and verifyCode depends on the fields
   * stored by an earlier requestCode.
   */
  private LoginRequest buildRequest(String smsLoginCode) {
    return new LoginRequest(areaCode, phoneNumber, null, null,
        email, userName, smsLoginCode, null, false);
  }

  private void startCountdown() {
    view.setResendEnabled(false);
    // Ticks immediately and then once a second during a 30-second window. Elapsed 0 shows 30 and
    // elapsed 29 shows 1; when the window completes, resend is enabled again.
    countdownDisposable = Observable
        .interval(0, 1, TimeUnit.SECONDS)
        .take(countdownSeconds, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<Long>() {
          @Override
          public void accept(Long elapsed) throws Exception {
            if (view != null) {
              view.updateCountdown(countdownSeconds - elapsed);
            }
          }
        })
        .doOnComplete(new Action() {
          @Override
          public void run() throws Exception {
            if (view != null) {
              view.setResendEnabled(true);
            }
          }
        })
        .subscribe();
  }

  /**
   * Returns true and shows the error when any of the three values is empty; the area code is not
   * checked.
   */
  private boolean hasEmptyFields(String phoneNumber, String username, String email) {
    boolean hasEmptyFields = StringUtils.isEmpty(phoneNumber)
        || StringUtils.isEmpty(username) || StringUtils.isEmpty(email);

    if (hasEmptyFields && view != null) {
      view.showEmptyFieldsError();
    }

    return hasEmptyFields;
  }

  @Override
  public void attachView(SMSLoginView view) {
    this.view = view;
    view.showLoading(false);
  }

  @Override
  public void requestCode(String areaCode, String userName, String phoneNumber, String email) {
    // Stored before validation so that a later verifyCode reuses exactly these values.
    this.phoneNumber = phoneNumber;
    this.userName = userName;
    this.email = email;
    this.areaCode = areaCode;

    if (hasEmptyFields(phoneNumber, userName, email)) return;

    view.showLoading(true);
    LoginRequest loginRequest = buildRequest(null);

    loginService.login(loginRequest, new Callback<ContextResponse>() {
      @Override public void onSuccess(ContextResponse response) {
        if (view != null) {
          view.showLoading(false);
          view.onCodeSent();
          startCountdown();
        }
      }

      @Override public void onError(Exception e) {
        if (view != null) {
          view.showLoading(false);
          view.showRequestError(e);
        }
      }
    });
  }

  @Override
  public void verifyCode(String code) {
    // Codes shorter than 5 characters are rejected locally: "1234" shows the error, while "12345"
    // is sent to the server.
    if (StringUtils.isEmpty(code) || code.length() < 5) {
      view.showInvalidCodeError();
      return;
    }

    view.showLoading(true);
    LoginRequest verification = buildRequest(code);

    loginService.verifyCode(verification, new Callback<ContextResponse>() {
      @Override public void onSuccess(ContextResponse response) {
        if (view != null) {
          view.showLoading(false);
          view.onCodeVerified();
        }
      }

      @Override public void onError(Exception e) {
        if (view != null) {
          view.showLoading(false);
          view.showVerifyError(e);
        }
      }
    });
  }

  @Override
  public void stop() {
    // Clearing the view first makes pending callbacks and countdown ticks skip their updates.
    view = null;

    if (countdownDisposable != null) countdownDisposable.dispose();
    loginService.release();
  }
}
