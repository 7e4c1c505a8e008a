package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.di.PresenterModule;
import app.login.DaggerLoginComponent;
import app.login.LoginComponent;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

/**
 * Sign-in with login and password. Hosts LoginFragment and the screens it opens: the choice of
 * context and the first-login password change.
 */
public class LoginActivity extends BaseActivityFragment {

    private static final String EXTRA_LOGIN_PERMISSIONS = "EXTRA_LOGIN_PERMISSIONS";
    private static final String EXTRA_SHOW_BACK_BUTTON = "EXTRA_SHOW_BACK_BUTTON";

    /**
     * One component for the screens of this activity, so they share one login presenter.
     */
    private LoginComponent loginComponent;

    /**
     * clearTask starts the screen in a new task in place of the current one; showBackButton shows
     * the button that leaves the sign-in.
     */
    public static void start(Activity activity, LoginPermissions permissions, boolean clearTask, boolean showBackButton) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_PERMISSIONS, Parcels.wrap(permissions));
        intent.putExtra(EXTRA_SHOW_BACK_BUTTON, showBackButton);

        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        activity.startActivity(intent);
    }

    public LoginComponent getLoginComponent() {
        if (loginComponent == null) {
            loginComponent = DaggerLoginComponent.builder()
                    .presenterModule(new PresenterModule(this))
                    .appComponent(getAppComponent())
                    .build();
        }
        return loginComponent;
    }

    boolean showsBackButton() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_BACK_BUTTON, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // After a restart the fragment manager brings the fragments back by itself.
        if (savedInstanceState == null) {
            addFragment(LoginFragment.newInstance(), R.id.login_fragment_container,
                    LoginFragment.class.getSimpleName());
        }
    }
}
