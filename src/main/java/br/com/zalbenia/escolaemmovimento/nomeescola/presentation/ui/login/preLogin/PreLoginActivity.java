package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.di.LoginPresenter;
import app.login2.LoginPresenterFactory;
import app.login2.LoginPresenterProvider;
import app.login2.LoginScreen;
import app.login2.LoginView;
import app.login2.PreLoginInjector;
import app.request.AppComponents;
import app.sync.SyncCallback;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin.SMSLoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Collections;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * First screen for a user without a session. It offers the anonymous login, when the school's
 * login permissions allow it, and the login form: e-mail and password, the OpenID providers, and
 * the ways to sign in with login and password or by SMS.
 */
public class PreLoginActivity extends BaseActivityFragment implements LoginScreen {

    private static final String EXTRA_LOGIN_PERMISSIONS = "EXTRA_LOGIN_PERMISSIONS";
    private static final String EXTRA_SHOW_BACK_BUTTON = "EXTRA_SHOW_BACK_BUTTON";

    /**
     * Both written by PreLoginInjector, so they must stay public.
     */
    public LoginView presenter;
    public LoginPresenter router;

    /**
     * Never null: a start without permissions gets empty ones.
     */
    private LoginPermissions permissions;

    private View mOptionsContainer;
    private View mLoginFormContainer;
    private View mLoadingView;
    private EditText mEmailEdt;
    private EditText mPasswordEdt;
    private WebView mWebView;

    /**
     * clearTask starts the screen in a new task in place of the current one; showBackButton shows
     * the button that leaves the screen. permissions may be null.
     */
    public static void start(Activity activity, LoginPermissions permissions, boolean clearTask, boolean showBackButton) {
        Intent intent = new Intent(activity, PreLoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_PERMISSIONS, Parcels.wrap(permissions));
        intent.putExtra(EXTRA_SHOW_BACK_BUTTON, showBackButton);

        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_login_activity);

        permissions = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_LOGIN_PERMISSIONS));
        if (permissions == null) {
            permissions = new LoginPermissions();
        }

        mOptionsContainer = findViewById(R.id.pre_login_options_container);
        mLoginFormContainer = findViewById(R.id.pre_login_form_container);
        mLoadingView = findViewById(R.id.pre_login_loading);
        mEmailEdt = findViewById(R.id.pre_login_email_edt);
        mPasswordEdt = findViewById(R.id.pre_login_password_edt);
        mWebView = findViewById(R.id.pre_login_web_view);

        setupOptions();

        PreLoginInjector.setPresenter(this, LoginPresenterProvider.providePresenter(
                new LoginPresenterFactory(permissions), getAppComponent().getContextRepository()));

        // With anonymous login only, attaching signs in at once.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void setupOptions() {
        View backButton = findViewById(R.id.pre_login_back_button);
        backButton.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_BACK_BUTTON, false) ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View anonymousButton = findViewById(R.id.pre_login_anonymous_button);
        anonymousButton.setVisibility(permissions.getShowAnonymousLogin() ? View.VISIBLE : View.GONE);
        anonymousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginAnonymously();
            }
        });

        LinearLayout providersContainer = findViewById(R.id.pre_login_providers_container);
        if (permissions.getProvidersList() != null) {
            for (final OpenIdProviders provider : permissions.getProvidersList()) {
                Button providerButton = new Button(this);
                providerButton.setText(provider.getText());
                providerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openWebLogin(provider.getUrl(), Boolean.TRUE.equals(provider.getOpenInternal()));
                    }
                });
                providersContainer.addView(providerButton);
            }
        }

        findViewById(R.id.pre_login_show_form_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginForm();
            }
        });

        findViewById(R.id.pre_login_user_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(PreLoginActivity.this, permissions, false, true);
            }
        });

        View smsButton = findViewById(R.id.pre_login_sms_button);
        smsButton.setVisibility(permissions.getAllowSmsLogin() ? View.VISIBLE : View.GONE);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.pre_login_fragment_container, new SMSLoginFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });

        findViewById(R.id.pre_login_email_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEdt.getText().toString().trim();
                String password = mPasswordEdt.getText().toString();

                if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
                    mEmailEdt.setError(getString(R.string.login_empty_fields));
                    return;
                }

                // The presenter shows nothing until the answer; showUser or showError follow.
                showProgress();
                presenter.login(email, password);
            }
        });
    }

    //<editor-fold desc="LoginScreen implementation">

    @Override
    public void showError(Exception ex) {
        hideProgress();
        handleError(ex);
    }

    /**
     * The e-mail sign-in does not store the user, so it is stored here before the splash routes
     * to the main screen.
     */
    @Override
    public void showUser(User user) {
        AppComponents.getInstance(this).saveUsers(Collections.singletonList(user), new SyncCallback() {
            @Override
            public void onSuccess() {
                SplashScreenActivity.start(PreLoginActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {
                showError(new Exception(throwable));
            }
        });
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The push token of this installation; the anonymous login sends it as the device id.
     */
    @Override
    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The anonymous user is stored by now; the splash routes to the main screen.
     */
    @Override
    public void navigateToHome() {
        SplashScreenActivity.start(this);
    }

    @Override
    public void openSystemBrowser(String url) {
        StringUtils.openInBrowser(this, url);
    }

    @Override
    public void openWebUrl(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    @Override
    public void showLoginForm() {
        mOptionsContainer.setVisibility(View.GONE);
        mLoginFormContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mLoadingView.setVisibility(View.GONE);
    }

    //</editor-fold>
}
