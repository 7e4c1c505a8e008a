package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.login.LoginPresenter;
import app.login.ProfileView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * Asks a user whose password must be changed on the first login for a new one. Once changed, the
 * user is stored without the force-change flag and the app restarts from the splash.
 */
public class ChangePasswordOnFirstLoginFragment extends Fragment implements ProfileView {

    private static final String ARG_USER = "ARG_USER";
    private static final String ARG_CURRENT_PASSWORD = "ARG_CURRENT_PASSWORD";

    /**
     * Written by ChangePasswordOnFirstLoginInjector.
     */
    public LoginPresenter presenter;

    private User user;
    private String currentPassword;

    /**
     * The presenter reports success twice: after the change, and after updateUser stored the user.
     */
    private boolean passwordChanged;

    private EditText mNewPasswordEdt;
    private EditText mConfirmPasswordEdt;
    private View mLoadingView;

    /**
     * currentPassword is the password the user signed in with; the change sends it as the
     * original one.
     */
    public static ChangePasswordOnFirstLoginFragment newInstance(User user, String currentPassword) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_USER, Parcels.wrap(user));
        arguments.putString(ARG_CURRENT_PASSWORD, currentPassword);

        ChangePasswordOnFirstLoginFragment fragment = new ChangePasswordOnFirstLoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((LoginActivity) context).getLoginComponent().injectChangePasswordFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = Parcels.unwrap(requireArguments().getParcelable(ARG_USER));
        currentPassword = requireArguments().getString(ARG_CURRENT_PASSWORD);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_password_on_first_login_fragment, container, false);

        mNewPasswordEdt = view.findViewById(R.id.change_password_new_edt);
        mConfirmPasswordEdt = view.findViewById(R.id.change_password_confirm_edt);
        mLoadingView = view.findViewById(R.id.change_password_loading);

        view.findViewById(R.id.change_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }

    private void changePassword() {
        String newPassword = mNewPasswordEdt.getText().toString();

        if (StringUtils.isEmpty(newPassword)) {
            mNewPasswordEdt.setError(getString(R.string.change_password_empty));
            return;
        }
        if (!newPassword.equals(mConfirmPasswordEdt.getText().toString())) {
            mConfirmPasswordEdt.setError(getString(R.string.change_password_mismatch));
            return;
        }

        setLoading(Boolean.TRUE);
        presenter.changePassword(currentPassword, newPassword, FirebaseInstanceId.getInstance().getToken(),
                "10.0.11", user.getBaseApi(), user.getToken());
    }

    //<editor-fold desc="ProfileView implementation">

    @Override
    public void onSessionRestoreResult(boolean restored, Exception e) {
        // Not reached from the password change.
    }

    @Override
    public void setLoading(Boolean loading) {
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception exception) {
        setLoading(Boolean.FALSE);
        ((BaseActivityFragment) requireActivity()).handleError(exception);
    }

    @Override
    public void showProfile(ContextProfile profile) {
        // Not reached from the password change.
    }

    @Override
    public void showNoProfiles() {
        // Not reached from the password change.
    }

    @Override
    public void showProfiles(List<ContextProfile> profiles) {
        // Not reached from the password change.
    }

    @Override
    public void onFirstLoginPasswordChange(User user, String newPassword) {
        // Not reached from the password change.
    }

    /**
     * The presenter reports a failed change here.
     */
    @Override
    public void onRecoverError(Exception exception) {
        showError(exception);
    }

    @Override
    public void onLoginSuccess(User user) {
        if (!passwordChanged) {
            // The stored user still carries the force-change flag; updateUser replaces it and
            // calls back here.
            passwordChanged = true;
            presenter.updateUser(user);
        } else {
            SplashScreenActivity.start(requireActivity());
        }
    }

    //</editor-fold>
}
