/*
 * Binds the SMS login layout to an SMSLoginFragment. The constructor looks up each view, stores it
 * in the fragment's fields, attaches click listeners that forward to the fragment's handler
 * methods, and copies string-array and boolean resources into the fragment. The binding keeps its
 * own reference to every clicked view so that unbind can remove the listeners later. unbind may
 * run once; a second call throws.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * SMSLoginFragment binding configurator.
 */
public class SMSLoginFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private SMSLoginFragment target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View areaCodeSpinnerView;
  private View sendCodeButtonView;
  private View backButtonView;
  private View doLoginView;
  private View resendCodeButtonView;
  /**
   * Stays null when the layout has no login_back_button view.
   */
  private View loginBackButtonView;

  public SMSLoginFragment_ViewBinding(final SMSLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted description if the id is missing from the
    // layout. The AsType and castView variants also throw when the view is of another class.
    target.mLoginBackButtonIcon = Utils.findRequiredViewAsType(source, R.id.login_back_button_icon, "field 'mLoginBackButtonIcon'", TextView.class);
    target.mPhoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.sms_login_phone_number, "field 'mPhoneNumberEdt'", IconCompoundEditText.class);
    // Bound as a plain View and not cast, so any view type with this id works.
    view = Utils.findRequiredView(source, R.id.sms_login_area_code_spinner, "field 'mPhoneAreaCodeSpinner' and method 'onClickAreaCodeSpinner'");
    target.mPhoneAreaCodeSpinner = view;
    areaCodeSpinnerView = view;
    // Debouncing listeners ignore further clicks until the main thread runs again after the first
    // one, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAreaCodeSpinner();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login_send_code_button, "field 'mSendCodeButton' and method 'onClickSendSMS'");
    target.mSendCodeButton = Utils.castView(view, R.id.sms_login_send_code_button, "field 'mSendCodeButton'", Button.class);
    sendCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendSMS();
      }
    });
    target.mSMSLoginViewContainer = Utils.findRequiredView(source, R.id.sms_login_view_container, "field 'mSMSLoginViewContainer'");
    target.mWaitingCodeViewContainer = Utils.findRequiredView(source, R.id.waiting_sms_login_view_container, "field 'mWaitingCodeViewContainer'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.login_loading_data, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.sms_login_back_button, "field 'mBackButton' and method 'onClickBackButton'");
    target.mBackButton = Utils.castView(view, R.id.sms_login_back_button, "field 'mBackButton'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
    target.mSmsLoginCodeEdt = Utils.findRequiredViewAsType(source, R.id.sms_login_code_edt, "field 'mSmsLoginCodeEdt'", IconCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.sms_login_button, "field 'mDoLogin' and method 'onClickLoginButton'");
    target.mDoLogin = Utils.castView(view, R.id.sms_login_button, "field 'mDoLogin'", Button.class);
    doLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginButton();
      }
    });
    // The resend button calls the same onClickSendSMS handler as the send-code button, so both
    // paths request a new code the same way.
    view = Utils.findRequiredView(source, R.id.sms_login_resubmit_sms_button, "field 'mResendCodeButton' and method 'onClickSendSMS'");
    target.mResendCodeButton = Utils.castView(view, R.id.sms_login_resubmit_sms_button, "field 'mResendCodeButton'", Button.class);
    resendCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendSMS();
      }
    });
    target.mAreaCodeTxt = Utils.findRequiredViewAsType(source, R.id.sms_login_area_code_txt, "field 'mAreaCodeTxt'", TextView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.login_background_image, "field 'mBackgroundImage'", ImageView.class);
    // Optional view: findViewById returns null instead of throwing when this layout lacks the id,
    // and in that case no listener is set.
    view = source.findViewById(R.id.login_back_button);
    if (view != null) {
      loginBackButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackButtonClicked();
        }
      });
    }

    Context context = source.getContext();
    Resources res = context.getResources();

    // Resource values are read once, at bind time, from the source view's context, so they follow
    // that context's configuration.
    target.mPhoneNumberAreaCodesText = res.getStringArray(R.array.phone_number_code_area_items);
    target.mPhoneNumberAreaCodes = res.getStringArray(R.array.phone_number_code_area);
    target.mShowBackgroundGradientImage = res.getBoolean(R.bool.login_show_background_gradient_image);
    target.mIsAppContainer = res.getBoolean(R.bool.is_app_container);
    target.mUseCustomStatusBarColor = res.getBoolean(R.bool.use_custom_login_color_status_bar);
    target.mUseSecondaryColorStatusBar = res.getBoolean(R.bool.use_secondary_color_status_bar);
  }

  @Override
  public void unbind() {
    SMSLoginFragment target = this.target;
    // A second unbind call fails here rather than clearing the fields of an already released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the arrays and booleans copied from resources keep their
    // values.
    target.mLoginBackButtonIcon = null;
    target.mPhoneNumberEdt = null;
    target.mPhoneAreaCodeSpinner = null;
    target.mSendCodeButton = null;
    target.mSMSLoginViewContainer = null;
    target.mWaitingCodeViewContainer = null;
    target.mLoadingView = null;
    target.mBackButton = null;
    target.mSmsLoginCodeEdt = null;
    target.mDoLogin = null;
    target.mResendCodeButton = null;
    target.mAreaCodeTxt = null;
    target.mBackgroundImage = null;

    // The constructor always sets the five required click views, so they are detached without null
    // checks; only the optional back button is guarded.
    areaCodeSpinnerView.setOnClickListener(null);
    areaCodeSpinnerView = null;
    sendCodeButtonView.setOnClickListener(null);
    sendCodeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    doLoginView.setOnClickListener(null);
    doLoginView = null;
    resendCodeButtonView.setOnClickListener(null);
    resendCodeButtonView = null;
    if (loginBackButtonView != null) {
      loginBackButtonView.setOnClickListener(null);
      loginBackButtonView = null;
    }
  }
}
