/*
 * Builds the sign-up form and, in onAttach, has the app component inject userProfileView before
 * any view exists. onCreateView reads the LoginPermissions wrapped in the arguments and may swap
 * the form for a notice. The send button runs validation, builds a User from the trimmed fields
 * and calls the service with one callback for the answer and one for a failure. Both callbacks
 * drop their result when isInvalidState reports true; otherwise each undoes setSending(true)
 * before showing anything.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.client.UserProfileView;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * Registration of a new (external) user: name, e-mail, phones and comments go to the server, which
 * answers with the message shown on success. When the login permissions say registration is
 * disabled, their message is shown instead of the form.
 */
public class AddUserFragment extends BaseFragment {

    /**
     * Argument key for the LoginPermissions; the value must be wrapped with Parcels.wrap, since
     * onCreateView unwraps it.
     */
    public static final String EXTRA_LOGIN_PERMISSIONS = "EXTRA_LOGIN_PERMISSIONS";

    /**
     * Written by AddUserFragmentInjector.
     */
    public UserProfileView userProfileView;

    private EditText nameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText cellPhoneEdit;
    private EditText commentsEdit;
    private Button sendButton;

    /**
     * args may carry EXTRA_LOGIN_PERMISSIONS; without it, or with null args, the form is shown.
     */
    public static AddUserFragment newInstance(Bundle args) {
        AddUserFragment fragment = new AddUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreateView, so userProfileView is set by the time the send
        // button can be pressed.
        getAppComponent().addUser(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_user_fragment, container, false);

        nameEdit = view.findViewById(R.id.add_user_name_edt);
        emailEdit = view.findViewById(R.id.add_user_email_edt);
        phoneEdit = view.findViewById(R.id.add_user_phone_edt);
        cellPhoneEdit = view.findViewById(R.id.add_user_cell_phone_edt);
        commentsEdit = view.findViewById(R.id.add_user_comments_edt);
        sendButton = view.findViewById(R.id.add_user_button);
        TextView disabledText = view.findViewById(R.id.add_user_disabled_txv);

        // No arguments means no permissions, and the form then stays visible.
        LoginPermissions permissions = getArguments() != null
                ? (LoginPermissions) Parcels.unwrap(getArguments().getParcelable(EXTRA_LOGIN_PERMISSIONS))
                : null;

        // Only an explicit false from getCanAddUser hides the form, while null permissions leave
        // it shown. For example, permissions with canAddUser false and an empty message show the
        // add_user_disabled text.
        if (permissions != null && !permissions.getCanAddUser()) {
            String message = permissions.getMessageDisable();
            disabledText.setText(StringUtils.isEmpty(message) ? getString(R.string.add_user_disabled) : message);
            disabledText.setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_user_form).setVisibility(View.GONE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUser();
            }
        });

        return view;
    }

    /**
     * Name and e-mail are required.
     */
    private boolean validateForm() {
        // Both fields are checked even after the first one fails, so each empty field gets its own
        // error mark. A blank name with a filled e-mail marks only the name and returns false.
        boolean isValid = true;
        // isBlank treats text of only spaces as missing, which matches the trim applied when the
        // user is built.
        if (StringUtils.isBlank(nameEdit.getText().toString())) {
            nameEdit.setError(getString(R.string.add_user_required_field));
            isValid = false;
        }
        if (StringUtils.isBlank(emailEdit.getText().toString())) {
            emailEdit.setError(getString(R.string.add_user_required_field));
            isValid = false;
        }
        return isValid;
    }

    private void sendUser() {
        if (!validateForm()) {
            return;
        }

        // Every value is trimmed; the optional phones and comments may go out as empty strings.
        User user = new User();
        user.setName(nameEdit.getText().toString().trim());
        user.setEmail(emailEdit.getText().toString().trim());
        user.phoneNumber = phoneEdit.getText().toString().trim();
        user.setCellPhoneNumber(cellPhoneEdit.getText().toString().trim());
        user.comments = commentsEdit.getText().toString().trim();

        // Disables the button so a second tap cannot send the same user again while the request
        // runs.
        setSending(true);
        userProfileView.updateUserNotifications(user, message -> {
            // The answer can arrive after the view is gone. When isInvalidState is true, the
            // result is dropped without touching views or requireActivity.
            if (isInvalidState()) {
                return;
            }
            setSending(false);
            // Leaving the screen once the server's message is read.
            messageHelper.showAlert(message, v -> requireActivity().finish(), null);
        }, exception -> {
            if (isInvalidState()) {
                return;
            }
            setSending(false);
            // On failure the typed fields stay filled, so sending again needs no retyping.
            messageHelper.showError(exception);
        });
    }

    private void setSending(boolean sending) {
        // Ties the button state to the progress indicator; every path that calls setSending(true)
        // must reach setSending(false), or the button stays disabled.
        sendButton.setEnabled(!sending);
        showProgress(sending);
    }
}
