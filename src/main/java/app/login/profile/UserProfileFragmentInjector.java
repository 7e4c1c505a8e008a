package app.login.profile;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;

public final class UserProfileFragmentInjector {
    /**
     * Assigns the field directly, so presenter must stay public.
     */
    public static void injectPresenter(UserProfileFragment instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
