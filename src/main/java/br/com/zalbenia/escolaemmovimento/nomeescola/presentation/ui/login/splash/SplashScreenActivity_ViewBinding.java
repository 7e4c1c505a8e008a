/*
 * Binds the splash layout and resources into SplashScreenActivity on top of the base activity
 * binding. The super constructor runs first, then five required views, three booleans and the
 * splash drawable are assigned to the activity. unbind clears this class's view fields before
 * delegating to the base unbind, and a second call fails.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment_ViewBinding;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.internal.Utils;

import androidx.core.content.ContextCompat;

/**
 * SplashScreenActivity binding configurator.
 */
public class SplashScreenActivity_ViewBinding extends BaseActivityFragment_ViewBinding {

  private SplashScreenActivity target;


  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing; the typed lookups
    // also throw if the view has another class.
    target.mAppDataContainer = Utils.findRequiredView(source, R.id.app_data_item_container, "field 'mAppDataContainer'");
    target.mAppLogo = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppLogo'", ImageView.class);
    target.mAppSplashLogo = Utils.findRequiredViewAsType(source, R.id.app_splash_logo, "field 'mAppSplashLogo'", ImageView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.splash_screen_container, "field 'mContainer'");
    target.mAppVersionTvw = Utils.findRequiredViewAsType(source, R.id.app_version_tvw, "field 'mAppVersionTvw'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    target.mIsAppContainer = res.getBoolean(R.bool.is_app_container);
    target.mShowPreLoginActivity = res.getBoolean(R.bool.show_pre_login_activity);
    target.mRemoveSplashImagePadding = res.getBoolean(R.bool.remove_splash_image_padding);
    // The drawable is resolved through the source view's context.
    target.mSplashLogoDrawable = ContextCompat.getDrawable(context, R.drawable.splash_logo_drawable);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppDataContainer = null;
    target.mAppLogo = null;
    target.mAppSplashLogo = null;
    target.mContainer = null;
    target.mAppVersionTvw = null;

    // Runs last, so the base binding clears its own fields after this class has cleared its
    // fields.
    super.unbind();
  }
}
