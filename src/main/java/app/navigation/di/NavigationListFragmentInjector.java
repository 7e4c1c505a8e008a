/*
 * Assigns a given LoginPresenter to a NavigationListFragment's resourcesPresenter field, doing
 * field injection from outside the fragment.
 */
package app.navigation.di;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;

public final class NavigationListFragmentInjector {
    public static void injectPresenter(NavigationListFragment instance, LoginPresenter presenter) {
        instance.resourcesPresenter = presenter;
    }
}
