/*
 * Screen that takes the current password and a new one typed twice, checks them locally, then asks
 * the presenter to make the change. A valid click disables the inputs and shows a progress dialog
 * before the call. The presenter answers through onPasswordChanged or onPasswordError, and both
 * close that dialog and re-enable the fields. The presenter is attached in onResume and detached
 * in onPause, so results that arrive while paused are not delivered here.
 */
package password.change;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.material.textfield.TextInputLayout;

import dialogs.ProgressDialogFragment;

import util.DialogUtils;

import base.BaseFragment;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ChangePasswordView {

    /**
     * Public so that ChangePasswordFragmentInjector can assign it; it must be set before onResume,
     * which calls attachView on it.
     */
    public ChangePasswordPresenter presenter;

    private Button changePasswordButton;
    private EditText newPassEdit;
    private TextInputLayout currentPassLayout;
    private TextInputLayout newPassLayout;
    private TextInputLayout newPassAgainLayout;
    private EditText currentPassEdit;
    private EditText newPassAgainEdit;

    /**
     * Enable or disable the fields
     */
    private void setFieldsEnabled(boolean status) {
        newPassEdit.setEnabled(status);
        currentPassEdit.setEnabled(status);
        newPassAgainEdit.setEnabled(status);
        // The button is disabled with the inputs, so no second submit can start while a request is
        // pending.
        changePasswordButton.setEnabled(status);
    }

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    /**
     * Validate form
     */
    private boolean validateForm() {
        String newPass = newPassEdit.getText().toString();
        String passAgain = newPassAgainEdit.getText().toString();
        String currentPass = currentPassEdit.getText().toString();

        boolean isValid = true;

        //Clear previous errors before validating
        currentPassLayout.setError(null);
        newPassLayout.setError(null);
        newPassAgainLayout.setError(null);

        // Each check only clears isValid and sets its own error, so every failing field is flagged
        // in one pass rather than stopping at the first.
        if(TextUtils.isEmpty(currentPass)) {
            isValid = false;
            currentPassLayout.setError(getResources().getString(R.string.change_password_type_current_pass));
        }

        // Fewer than 6 characters fails, e.g. "abc12" (5) shows the minimum-length error. The
        // same-as-current check runs only when the length passes, so this field shows at most one
        // error.
        if(TextUtils.isEmpty(newPass) || newPass.length() < 6) {
            isValid = false;
            newPassLayout.setError(getResources().getString(R.string.change_password_new_pass_min_length));
        } else if(!TextUtils.isEmpty(currentPass) && currentPass.contentEquals(newPass)) {
            isValid = false;
            newPassLayout.setError(getResources().getString(R.string.change_password_equal_pass));
        }

        // The repeat field gets the same length rule. The mismatch check runs only after that
        // passes, e.g. new "secret1" and repeat "secret2" both pass length and then fail as
        // different.
        if(TextUtils.isEmpty(passAgain) || passAgain.length() < 6) {
            isValid = false;
            newPassAgainLayout.setError(getResources().getString(R.string.change_password_new_pass_min_length));
        } else if(!TextUtils.isEmpty(newPass) && !newPass.contentEquals(passAgain)){
            isValid = false;
            newPassAgainLayout.setError(getResources().getString(R.string.change_password_diff_pass));
        }

        return isValid;
    }

    /**
     * Clear fields
     */
    private void clearFields() {
        newPassEdit.setText("");
        currentPassEdit.setText("");
        newPassAgainEdit.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.change_password_fragment, container, false);

        currentPassLayout = view.findViewById(R.id.change_password_current_pass_txl);
        currentPassEdit = view.findViewById(R.id.change_password_current_pass_edt);
        newPassLayout = view.findViewById(R.id.change_password_new_pass_txl);
        newPassEdit = view.findViewById(R.id.change_password_new_pass_edt);
        newPassAgainLayout = view.findViewById(R.id.change_password_new_pass_again_txl);
        newPassAgainEdit = view.findViewById(R.id.change_password_new_pass_again_edt);
        changePasswordButton = view.findViewById(R.id.change_password_button);

        // Regular face for labels and inputs, medium for the button.
        Typeface mRobotoFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface mRobotoFontMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");

        currentPassLayout.setTypeface(mRobotoFontRegular);
        currentPassEdit.setTypeface(mRobotoFontRegular);
        newPassLayout.setTypeface(mRobotoFontRegular);
        newPassEdit.setTypeface(mRobotoFontRegular);
        newPassAgainLayout.setTypeface(mRobotoFontRegular);
        newPassAgainEdit.setTypeface(mRobotoFontRegular);
        changePasswordButton.setTypeface(mRobotoFontMedium);

        changePasswordButton.setOnClickListener(this);
        getAppComponent().dialogHelper(this);

        return view;
    }

    @Override
    public void onPasswordChanged() {
        // Closes the dialog registered under "DIALOG_MESSAGE" before showing the result.
        messageHelper.dismissDialog("DIALOG_MESSAGE");
        DialogUtils.createDialog(getActivity(), getString(R.string.app_name),
                null, R.string.password_update_success,
                R.string.dialog_message_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the success dialog logs the user out and then shows the
                        // logoff message.
                        messageHelper.logout();
                        showMessage(R.string.change_password_logoff);
                    }
                }).show();
        // Fields are cleared and re-enabled at once, not on confirmation, so the form is reset
        // even while the dialog is open.
        clearFields();
        setFieldsEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null makes the presenter drop this view and call clearUser on its service;
        // results that arrive while detached are discarded.
        presenter.attachView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaching lets presenter callbacks reach this fragment again; changePassword does
        // nothing while no view is attached.
        presenter.attachView(this);
    }

    @Override
    public void onPasswordError(Exception exception) {
        messageHelper.dismissDialog("DIALOG_MESSAGE");
        // Fields are not cleared on failure, so the typed values stay for a retry.
        setFieldsEnabled(true);
        messageHelper.showError(exception);
    }

    @Override
    public void onClick(View view) {
        if(validateForm()) {
            setFieldsEnabled(false);
            messageHelper.showDialog(ProgressDialogFragment.newInstance(getActivity().getString(R.string.recover_password_wait),
                    true));
            // Only the current and new passwords are sent; the repeat field serves validation
            // only.
            presenter.changePassword(currentPassEdit.getText().toString(), newPassEdit.getText().toString());
        }
    }
}
