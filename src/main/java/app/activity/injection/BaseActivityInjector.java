/*
 * Assigns a given UserProfileView to a BaseActivity's userProfileView field, performing field
 * injection from outside the activity.
 */
package app.activity.injection;

import api.client.UserProfileView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;

public final class BaseActivityInjector {
    public static void injectPresenter(BaseActivity instance, UserProfileView presenter) {
        instance.userProfileView = presenter;
    }
}
