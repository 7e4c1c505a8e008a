/*
 * Static setters that write the adapter, presenter and view contract straight into the fragment's
 * fields without checks. They must run before the fragment uses those fields. Despite its
 * parameter name, injectView assigns a PermissionsListContract to the fragment's view field.
 */
package app.gps;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceFragment;

import app.di.LoginPresenter;

public final class PermissionsFragmentInjector {

    public static void injectAdapter(final PermissionsListEntranceFragment fragment, final PermissionsListEntranceAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectNavigator(final PermissionsListEntranceFragment fragment, final LoginPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectView(final PermissionsListEntranceFragment fragment, final PermissionsListContract presenter) {
        fragment.view = presenter;
    }

}
