/*
 * Shows the splash screen while the presenter logs in with the stored user, then routes to the
 * next screen. onCreate binds views, injects the presenter, sets up the header, and starts the
 * resource service and push registration. onResume registers the activity as the login listener
 * and starts the login. A login result, or any error except code 999, stores the session and
 * schedules navigation two seconds later on a Timer. That timer task refreshes the push token if
 * needed, opens the main tabs or the pre-login screen, and finishes the splash. onPause cancels a
 * pending timer and detaches the listener.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;

import app.error.AppException;
import app.permissions.ConversationPermissions;
import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ResourcesIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainTabActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindBool;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import config.AppFlags;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Timer;
import java.util.TimerTask;

import home.HomeData;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.content.ContextCompat;

import util.StringUtils;

public class SplashScreenActivity extends BaseActivityFragment implements LoginView {

  @BindView(R.id.app_icon) public ImageView mAppLogo;
  @BindView(R.id.app_splash_logo) public ImageView mAppSplashLogo;
  @BindView(R.id.app_data_item_container) public View mAppDataContainer;
  @BindView(R.id.splash_screen_container) public View mContainer;
  @BindView(R.id.app_version_tvw) public TextView mAppVersionTvw;
  /**
   * Resource values that the view binding copies in when ButterKnife.bind runs in onCreate.
   */
  @BindBool(R.bool.is_app_container) public boolean mIsAppContainer;
  @BindBool(R.bool.show_pre_login_activity) public boolean mShowPreLoginActivity;
  @BindBool(R.bool.remove_splash_image_padding) public boolean mRemoveSplashImagePadding;
  @BindDrawable(R.drawable.splash_logo_drawable) public Drawable mSplashLogoDrawable;

  /**
   * Recreated by each scheduleNavigation call and cancelled in onPause.
   */
  private Timer redirectTimer;
  /**
   * Last session passed in by the presenter; when it is null, navigation falls back to default
   * permissions and tab type.
   */
  private HomeData loginSession;
  /**
   * Assigned by injectSplash in onCreate; the lifecycle methods below rely on it being set.
   */
  public LoginPresenter presenter;

  private void applySplashLogoStyle() {
    //Remove app logo padding.
    mAppSplashLogo.setPadding(0, 0, 0, 0);

    //Setup image scale type.
    mAppSplashLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

    //Change ImageView layout params
    FrameLayout.LayoutParams frameLayoutParams =
        (FrameLayout.LayoutParams) mAppSplashLogo.getLayoutParams();
    // The cast above requires the logo's parent to be a FrameLayout. These params are edited in
    // place: margins are removed and both sides fill the parent.
    frameLayoutParams.setMargins(0, 0, 0, 0);
    frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
    frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

    //Create options to apply image transformations.
    RequestOptions requestOptions = new RequestOptions().centerCrop();

    //Set the image drawable on ImageView
    Glide
        .with(this)
        .load(mSplashLogoDrawable)
        .apply(requestOptions)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(mAppSplashLogo);
  }

  //<editor-fold desc="Public methods">

  public static void start(Activity activity) {
    // NEW_TASK plus finishAffinity (API 16 and later) finishes the caller and the activities below
    // it in its task that share its affinity, so the splash starts a flow with nothing behind it.
    Intent intent = new Intent(activity, SplashScreenActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      activity.finishAffinity();
    }

    activity.startActivity(intent);
  }

  //</editor-fold>
  private void navigateNext() {
    LoginPermissions loginPermissions =
        loginSession != null ? loginSession.getLoginPermissions() : new LoginPermissions();

    Class<?> intentClass;
    User user = getLoggedUser();

    // A missing user, an empty token or a forced password change all lead to pre-login. For
    // example, a user with a token but with getForceChangePassword true still lands on
    // PreLoginActivity.
    if (user == null
        || !StringUtils.isNotEmpty(user.getToken())
        || user.getForceChangePassword()) {
      intentClass = PreLoginActivity.class;
    } else {
      intentClass = MainTabActivity.class;
    }

    if (intentClass == MainTabActivity.class) {
      String tabBarType;
      ConversationPermissions conversationPermissions;

      // Without a session, the tab type falls back to "TAB_BAR" and the conversation permissions
      // to a new default instance.
      tabBarType = loginSession != null
          ? loginSession.getTabType()
          : "TAB_BAR";
      conversationPermissions = loginSession != null
          ? loginSession.getConversationPermissions()
          : new ConversationPermissions();

      MainBaseActivity.start(this, tabBarType, conversationPermissions);
    } else if (intentClass == PreLoginActivity.class) {
      PreLoginActivity.start(this, loginPermissions, true, false);
    } else {
      LoginActivity.start(this, loginPermissions, false, true);
    }

    // Finishing removes the splash from the back stack once the next screen has been started.
    finish();
  }

  private void refreshPushToken() {
    User user = getLoggedUser();

    // Registration is rescheduled only for a logged-in user with a token, and only when the
    // current Firebase token differs from the one the presenter has stored.
    if (user != null && StringUtils.isNotEmpty(user.getToken())) {
      String refreshedToken = FirebaseInstanceId.getInstance().getToken();
      boolean tokenDifferent = presenter.isDifferentFromStored(refreshedToken);

      if (tokenDifferent) {
        Intent pushRegisterIntent = new Intent(this, PeriodicalGCMRegisterService.class);
        PeriodicalGCMRegisterService.scheduleRegistration(this, pushRegisterIntent);
      }
    }
  }

  //<editor-fold desc="LoginView implementation">

  @Override
  public void showLoginResult(HomeData loginSession) {
    this.loginSession = loginSession;

    scheduleNavigation();
  }

  @Override
  public void onLoginError(Exception exception, HomeData loginSession) {
    this.loginSession = loginSession;

    // Errors that are not AppException get an empty code, so they always proceed to navigation.
    String errorCode = exception instanceof AppException
        ? ((AppException) exception).getErrorCode()
        : "";

    // matches treats its argument as a regex over the whole string, so only a code of exactly
    // "999" is handled as an error here. A code such as "9990", or the empty code, continues to
    // navigation with the session that was passed in.
    if (errorCode.matches("999")) {
      handleError(exception);
    } else {
      scheduleNavigation();
    }
  }

  //</editor-fold>

  protected void configureAppHeader() {
    // This user only gates the app-container block; the icon and color lookups below use
    // getLoggedUser instead.
    User user = AppComponents.getInstance(this).getUser();

    //Setup splash screen image.
    if (mRemoveSplashImagePadding) {
      applySplashLogoStyle();
    } else {
      mAppSplashLogo.setImageResource(R.drawable.logo_login);
    }

    // The branded block is shown only for app-container builds that have a stored user; otherwise
    // it is hidden with GONE.
    if (mIsAppContainer && user != null) {
      Drawable backgroundDrawable;
      mAppDataContainer.setVisibility(View.VISIBLE);

      String iconUrl = AppComponents.getInstance(SplashScreenActivity.this).getAppIconUrl(getLoggedUser());
      String buttonsBackgroundColor = AppComponents.getInstance(SplashScreenActivity.this).getAppColor(getLoggedUser());

      //Create options to apply image transformations.
      RequestOptions requestOptions = new RequestOptions().centerCrop();

      Glide
          .with(this)
          .load(iconUrl)
          .apply(requestOptions)
          .into(mAppLogo);

      // An empty color string falls back to white directly. A non-empty one is parsed, with white
      // passed to parseColor as the fallback resource.
      if (!TextUtils.isEmpty(buttonsBackgroundColor)) {
        backgroundDrawable = new ColorDrawable(
            StringUtils.parseColor(
                this,
                buttonsBackgroundColor,
                R.color.white
            )
        );
      } else {
        backgroundDrawable =
            new ColorDrawable(ContextCompat.getColor(this, R.color.white));
      }

      // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        mAppDataContainer.setBackground(backgroundDrawable);
      } else {
        mAppDataContainer.setBackgroundDrawable(backgroundDrawable);
      }
    } else {
      mAppDataContainer.setVisibility(View.GONE);
    }
  }

  //<editor-fold desc="Lifecycle">

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_screen_activity);
    // Binding fills the view and resource fields before configureAppHeader and the rest of
    // onCreate read them.
    ButterKnife.bind(this);

    DaggerActivityComponent
        .builder()
        .presenterModule(new PresenterModule(this))
        .appModule(getAppComponent())
        .build()
        .injectSplash(this);

    // Reassigns the container that ButterKnife has already bound from the same id.
    mContainer = findViewById(R.id.splash_screen_container);

    if (AppFlags.useSecondaryBackground) {
      mContainer.setBackgroundColor(
          ContextCompat.getColor(this, R.color.base_color_app_secondary)
      );
    }

    //Show the app version on screen.
    mAppVersionTvw.setText(getString(R.string.version, "10.0.11"));

    //Setup app icon and splash screen.
    configureAppHeader();

    Intent visitIntent = new Intent(this, ResourcesIntentService.class);
    startService(visitIntent);

    //Periodically register the device on the push service.
    Intent pushRegisterIntent = new Intent(this, PeriodicalGCMRegisterService.class);
    PeriodicalGCMRegisterService.scheduleRegistration(this, pushRegisterIntent);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Stops a pending navigation. A cancelled Timer cannot be reused, which is why
    // scheduleNavigation creates a new one each time.
    if (redirectTimer != null) {
      redirectTimer.cancel();
    }

    // Cleared here and set again in onResume, so the listener is registered only between resume
    // and pause.
    presenter.setLoginListener(null);
  }

  @Override
  protected void onResume() {
    super.onResume();

    presenter.setLoginListener(this);
    // Each resume starts a new login with the stored user, and its result drives navigation
    // through the LoginView callbacks.
    presenter.setLoading(mIsAppContainer);
    presenter.loginWithUser(getLoggedUser(), true);
  }
  //</editor-fold>
  //<editor-fold desc="Internal">

  @Override
  public void showVersionStatus(boolean statusOK, String statusMessage) {
  }

  protected void scheduleNavigation() {
    //Configure the timer to start the next activity after 2 seconds.
    redirectTimer = new Timer();
    // Runs once on the Timer's own background thread, 2000 ms after scheduling, and refreshes the
    // push token before leaving the screen.
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        //Re-register the push service if the 'device token' changed.
        refreshPushToken();

        //navigate next activity.
        navigateNext();
      }
    };

    redirectTimer.schedule(task, 2000);
  }

  //</editor-fold>
}
