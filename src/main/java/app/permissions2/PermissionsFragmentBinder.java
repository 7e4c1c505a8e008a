/*
 * Static setters that inject the adapter, the permissions presenter and a LoginPresenter into a
 * PermissionsFragment by assigning its fields directly. Each call overwrites the earlier value and
 * performs no null check.
 */
package app.permissions2;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsFragment;

public final class PermissionsFragmentBinder {
    public static void setAdapter(PermissionsFragment fragment, PermissionsAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void setPresenter(PermissionsFragment fragment, PermissionsPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * This writes the fragment's resourcesPresenter field.
     */
    public static void setResourcesPresenter(PermissionsFragment fragment, LoginPresenter presenter) {
        fragment.resourcesPresenter = presenter;
    }
}
