package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindArray;
import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;

/**
 * SMS sign-in: the user asks for a code for a phone number, then types the code received. A
 * verified code signs the user in and the app restarts from the splash.
 */
public class SMSLoginFragment extends Fragment implements SMSLoginView {

  @BindView(R.id.login_back_button_icon) public TextView mLoginBackButtonIcon;
  @BindView(R.id.sms_login_phone_number) public IconCompoundEditText mPhoneNumberEdt;
  @BindView(R.id.sms_login_area_code_spinner) public View mPhoneAreaCodeSpinner;
  @BindView(R.id.sms_login_send_code_button) public Button mSendCodeButton;
  @BindView(R.id.sms_login_view_container) public View mSMSLoginViewContainer;
  @BindView(R.id.waiting_sms_login_view_container) public View mWaitingCodeViewContainer;
  @BindView(R.id.login_loading_data) public View mLoadingView;
  @BindView(R.id.sms_login_back_button) public Button mBackButton;
  @BindView(R.id.sms_login_code_edt) public IconCompoundEditText mSmsLoginCodeEdt;
  @BindView(R.id.sms_login_button) public Button mDoLogin;
  @BindView(R.id.sms_login_resubmit_sms_button) public Button mResendCodeButton;
  @BindView(R.id.sms_login_area_code_txt) public TextView mAreaCodeTxt;
  @BindView(R.id.login_background_image) public ImageView mBackgroundImage;

  @BindArray(R.array.phone_number_code_area_items) public String[] mPhoneNumberAreaCodesText;
  @BindArray(R.array.phone_number_code_area) public String[] mPhoneNumberAreaCodes;
  @BindBool(R.bool.login_show_background_gradient_image) public boolean mShowBackgroundGradientImage;
  @BindBool(R.bool.is_app_container) public boolean mIsAppContainer;
  @BindBool(R.bool.use_custom_login_color_status_bar) public boolean mUseCustomStatusBarColor;
  @BindBool(R.bool.use_secondary_color_status_bar) public boolean mUseSecondaryColorStatusBar;

  /**
   * Written by SMSLoginInjector.
   */
  SMSLoginPresenter presenter;

  private Unbinder unbinder;

  /**
   * Value of mPhoneNumberAreaCodes chosen in the area code list; the first one until the user
   * picks another.
   */
  private String selectedAreaCode;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    SMSLoginComponentImpl.builder()
        .setParentComponent(((BaseActivityFragment) context).getAppComponent())
        .build()
        .showSmsLogin(this);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sms_login_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mBackgroundImage.setVisibility(mShowBackgroundGradientImage ? View.VISIBLE : View.GONE);

    if (mUseCustomStatusBarColor) {
      int colorRes = mUseSecondaryColorStatusBar ? R.color.base_color_app_secondary : R.color.base_color_app;
      requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), colorRes));
    }

    selectAreaCode(0);
    showPhoneForm();

    presenter.attachView(this);
  }

  @Override
  public void onDestroyView() {
    // Stopping first drops the countdown and any answer still on its way.
    presenter.stop();
    unbinder.unbind();
    super.onDestroyView();
  }

  private void selectAreaCode(int position) {
    selectedAreaCode = mPhoneNumberAreaCodes[position];
    mAreaCodeTxt.setText(mPhoneNumberAreaCodesText[position]);
  }

  private void showPhoneForm() {
    mSMSLoginViewContainer.setVisibility(View.VISIBLE);
    mWaitingCodeViewContainer.setVisibility(View.GONE);
  }

  private void showError(Exception e) {
    ((BaseActivityFragment) requireActivity()).handleError(e);
  }

  //<editor-fold desc="Click handlers">

  @OnClick(R.id.sms_login_area_code_spinner)
  void onClickAreaCodeSpinner() {
    new AlertDialog.Builder(requireContext())
        .setItems(mPhoneNumberAreaCodesText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            selectAreaCode(which);
          }
        })
        .show();
  }

  @OnClick({R.id.sms_login_send_code_button, R.id.sms_login_resubmit_sms_button})
  void onClickSendSMS() {
    String phone = mPhoneNumberEdt.getText() != null ? mPhoneNumberEdt.getText().toString() : "";

    // The presenter sends its second argument as the country ("pais") and its fourth as the
    // device id ("idDispositivo") of the request.
    presenter.requestCode(selectedAreaCode, Locale.getDefault().getCountry(), phone,
        FirebaseInstanceId.getInstance().getToken());
  }

  @OnClick(R.id.sms_login_back_button)
  void onClickBackButton() {
    showPhoneForm();
  }

  @OnClick(R.id.sms_login_button)
  void onClickLoginButton() {
    presenter.verifyCode(mSmsLoginCodeEdt.getText() != null ? mSmsLoginCodeEdt.getText().toString() : "");
  }

  @Optional
  @OnClick(R.id.login_back_button)
  void onBackButtonClicked() {
    requireActivity().onBackPressed();
  }

  //</editor-fold>

  //<editor-fold desc="SMSLoginView implementation">

  @Override
  public void showLoading(boolean loading) {
    mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showEmptyFieldsError() {
    mPhoneNumberEdt.setError(getString(R.string.sms_login_empty_phone));
  }

  @Override
  public void showVerifyError(Exception e) {
    showError(e);
  }

  @Override
  public void showRequestError(Exception e) {
    showError(e);
  }

  @Override
  public void showInvalidCodeError() {
    mSmsLoginCodeEdt.setError(getString(R.string.sms_login_invalid_code));
  }

  @Override
  public void onCodeVerified() {
    SplashScreenActivity.start(requireActivity());
  }

  @Override
  public void onCodeSent() {
    mSMSLoginViewContainer.setVisibility(View.GONE);
    mWaitingCodeViewContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateCountdown(Long time) {
    mResendCodeButton.setText(getString(R.string.sms_login_resend_countdown, time));
  }

  @Override
  public void setResendEnabled(boolean enabled) {
    mResendCodeButton.setEnabled(enabled);
    if (enabled) {
      mResendCodeButton.setText(R.string.sms_login_resend);
    }
  }

  //</editor-fold>
}
