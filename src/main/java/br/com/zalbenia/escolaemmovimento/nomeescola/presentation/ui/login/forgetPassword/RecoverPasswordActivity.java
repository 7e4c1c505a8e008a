/*
 * Injects a LoginPresenter through a login component built with this activity as its view, then
 * sends the typed identifier to presenter.recoverPassword. The activity attaches itself as the
 * presenter's ProfileView in onResume and stops the presenter in onPause. The three profile
 * callbacks all count as success and open a dialog that closes the screen, and both error
 * callbacks go to handleError. The session restore, first-login change and login success callbacks
 * do nothing here.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.di.PresenterModule;
import app.login.DaggerLoginComponent;
import app.login.LoginPresenter;
import app.login.ProfileView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import util.StringUtils;

/**
 * Password recovery: the server sends a temporary password for the login, e-mail or phone typed
 * here. Signing in with it then asks for a new password.
 */
public class RecoverPasswordActivity extends BaseActivityFragment implements ProfileView {

    /**
     * Written by RecoverPasswordInjector.
     */
    public LoginPresenter presenter;

    private EditText mIdentifierEdt;
    private View mLoadingView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecoverPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recover_password_activity);

        // Must run in onCreate, before onResume, because onResume uses presenter.
        DaggerLoginComponent.builder()
                .presenterModule(new PresenterModule(this))
                .appComponent(getAppComponent())
                .build()
                .injectRecoverPasswordActivity(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(R.string.recover_password_title), toolbar, false);

        mIdentifierEdt = findViewById(R.id.recover_password_identifier_edt);
        mLoadingView = findViewById(R.id.recover_password_loading);

        findViewById(R.id.recover_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverPassword();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and stopping in onPause keep answers away from a screen that is not in
        // front.
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void recoverPassword() {
        // Trimmed, so an identifier of only spaces counts as empty.
        String identifier = mIdentifierEdt.getText().toString().trim();

        // An empty identifier marks the field with an error and sends nothing.
        if (StringUtils.isEmpty(identifier)) {
            mIdentifierEdt.setError(getString(R.string.recover_password_empty));
            return;
        }

        presenter.recoverPassword(identifier);
    }

    /**
     * The answer lists the user's contexts; any answer without error means the password was sent.
     */
    private void showRecoverSuccess() {
        // Not cancelable, so the only way out is OK, which finishes this activity and returns to
        // the screen below.
        new AlertDialog.Builder(this)
                .setMessage(R.string.recover_password_success)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    //<editor-fold desc="ProfileView implementation">

    @Override
    public void onSessionRestoreResult(boolean restored, Exception e) {
        // Not reached from the recovery.
    }

    @Override
    public void setLoading(Boolean loading) {
        // loading is a boxed Boolean and is unboxed here, so callers pass Boolean.TRUE or
        // Boolean.FALSE.
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception exception) {
        // Both error paths share the base activity's handleError.
        handleError(exception);
    }

    @Override
    public void showProfile(ContextProfile profile) {
        // The answer's content is ignored: one profile, none, or several all mean the temporary
        // password went out.
        showRecoverSuccess();
    }

    @Override
    public void showNoProfiles() {
        showRecoverSuccess();
    }

    @Override
    public void showProfiles(List<ContextProfile> profiles) {
        showRecoverSuccess();
    }

    @Override
    public void onFirstLoginPasswordChange(User user, String newPassword) {
        // Not reached from the recovery.
    }

    @Override
    public void onRecoverError(Exception exception) {
        handleError(exception);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Not reached from the recovery.
    }

    //</editor-fold>
}
