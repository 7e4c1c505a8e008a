/*
 * Static helper that injects a LoginPresenter into a MainBaseActivity by assigning its
 * resourcesPresenter field directly.
 */
package app.navigation;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

public final class MainActivityBinder {
    public static void setPresenter(MainBaseActivity activity, LoginPresenter presenter) {
        activity.resourcesPresenter = presenter;
    }
}
