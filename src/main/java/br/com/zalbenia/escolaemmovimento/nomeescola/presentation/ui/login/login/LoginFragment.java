/*
 * Reads login and password and calls presenter.login with the selected context and the Firebase
 * token, then reacts through its ProfileView callbacks. A profile answer opens
 * ContextSelectorFragment as a back-stack replacement, with this fragment as target. The picked
 * profile's URL waits in pendingContext until onResume, which copies it into selectedContext and
 * sends the sign-in again. A forced password change replaces this fragment with
 * ChangePasswordOnFirstLoginFragment, and a completed sign-in starts the splash. Only the fragment
 * on screen gets answers, since the presenter is attached in onResume and stopped in onPause.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.login.LoginPresenter;
import app.login.ProfileView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin.ChangePasswordOnFirstLoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * Sign-in with login and password. When the server answers with several contexts (no token), the
 * user picks one in ContextSelectorFragment and the sign-in is sent again for that context.
 */
public class LoginFragment extends Fragment implements ProfileView {

    /**
     * Request code given to the selector as target request code and checked in onActivityResult.
     */
    private static final int REQUEST_SELECT_CONTEXT = 1;

    /**
     * Both written by LoginInjector.
     */
    public LoginPresenter presenter;
    public app.di.LoginPresenter navigator;

    private EditText mUserEdt;
    private EditText mPasswordEdt;
    private View mLoadingView;

    /**
     * Context sent with the sign-in; null until one is picked.
     */
    private String selectedContext;

    /**
     * Context picked while this fragment was on the back stack; the sign-in for it is sent once
     * the fragment is back on screen.
     */
    private String pendingContext;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * The host must be a LoginActivity, since the shared login component comes from it; any other
     * host fails the cast.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((LoginActivity) context).getLoginComponent().injectLoginFragment(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);

        mUserEdt = view.findViewById(R.id.login_user_edt);
        mPasswordEdt = view.findViewById(R.id.login_password_edt);
        mLoadingView = view.findViewById(R.id.login_loading_data);

        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.login_recover_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovery runs as its own activity, and this screen stays below it.
                RecoverPasswordActivity.start(requireActivity());
            }
        });

        View backButton = view.findViewById(R.id.login_back_button);
        // Visibility follows the showBackButton flag passed to LoginActivity.start, which defaults
        // to hidden.
        backButton.setVisibility(((LoginActivity) requireActivity()).showsBackButton() ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is shared with the password change screen, so this fragment takes it back
        // each time it returns to the screen.
        presenter.attachView(this);

        // onActivityResult runs while this fragment is off screen with its presenter stopped, so
        // the sign-in waits until here. For example, picking a profile with URL X stores X, the
        // selector pops, and then this block sets selectedContext to X and calls login.
        if (pendingContext != null) {
            selectedContext = pendingContext;
            // Cleared before login so a later resume does not send the same sign-in twice.
            pendingContext = null;
            login();
        }
    }

    @Override
    public void onPause() {
        // Stopping lets a screen placed on top that shares this presenter, such as the first-login
        // change, attach itself.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled result or a null intent leaves pendingContext unchanged.
        if (requestCode == REQUEST_SELECT_CONTEXT && resultCode == Activity.RESULT_OK && data != null) {
            ContextProfile profile = Parcels.unwrap(
                    data.getParcelableExtra(ContextSelectorFragment.EXTRA_CONTEXT_PROFILE));
            // Only the URL is kept; it becomes the context argument of the next login call.
            pendingContext = profile.getUrl();
        }
    }

    private void login() {
        String user = mUserEdt.getText().toString().trim();
        // Unlike the login, the password is not trimmed, so leading or trailing spaces are part of
        // it.
        String password = mPasswordEdt.getText().toString();

        // If either field is empty, a dialog is shown and nothing is sent.
        if (StringUtils.isEmpty(user) || StringUtils.isEmpty(password)) {
            showMessage(R.string.login_empty_fields);
            return;
        }

        setLoading(Boolean.TRUE);
        // selectedContext is null on the first attempt; the answer then comes back through
        // showProfile, showProfiles, showNoProfiles or onLoginSuccess.
        presenter.login(selectedContext, user, password, FirebaseInstanceId.getInstance().getToken(), null);
    }

    private void openContextSelector() {
        ContextSelectorFragment fragment = ContextSelectorFragment.newInstance(new Bundle());
        // The target makes the selector call this fragment's onActivityResult and pop itself,
        // instead of finishing the activity.
        fragment.setTargetFragment(this, REQUEST_SELECT_CONTEXT);
        openFragment(fragment);
    }

    private void openFragment(Fragment fragment) {
        // Replacing with addToBackStack lets the back button, or the selector's popBackStack,
        // bring this fragment back.
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.login_fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showMessage(int messageResId) {
        new AlertDialog.Builder(requireContext())
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    //<editor-fold desc="ProfileView implementation">

    @Override
    public void onSessionRestoreResult(boolean restored, Exception e) {
        // Sent to the error path whatever the restored flag holds.
        showError(e);
    }

    @Override
    public void setLoading(Boolean loading) {
        // Also called by login before the request; this fragment's callbacks clear it only before
        // opening the first-login change.
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception exception) {
        ((BaseActivityFragment) requireActivity()).handleError(exception);
    }

    /**
     * A single context without a token is also confirmed in the selector.
     */
    @Override
    public void showProfile(ContextProfile profile) {
        openContextSelector();
    }

    @Override
    public void showNoProfiles() {
        // With no profiles the attempt ends with a dialog, and selectedContext stays as it was.
        showMessage(R.string.login_no_profiles);
    }

    @Override
    public void showProfiles(List<ContextProfile> profiles) {
        // The list passed in is not used; the selector reads its profiles from AccessService.
        openContextSelector();
    }

    @Override
    public void onFirstLoginPasswordChange(User user, String newPassword) {
        // Hides the progress before leaving, since this fragment's view comes back from the back
        // stack as it was left.
        setLoading(Boolean.FALSE);
        openFragment(ChangePasswordOnFirstLoginFragment.newInstance(user, newPassword));
    }

    @Override
    public void onRecoverError(Exception exception) {
        showError(exception);
    }

    /**
     * The signed-in user is stored by now; the splash routes to the main screen.
     */
    @Override
    public void onLoginSuccess(User user) {
        SplashScreenActivity.start(requireActivity());
    }

    //</editor-fold>
}
