/*
 * The contract PermissionsListPresenter implements: load or replace the permission list, read its
 * count and items, and handle row clicks, reporting back to a PermissionsListListener.
 */
package app.gps;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import app.mvp.BaseView;

import java.util.List;

public interface PermissionsListContract extends BaseView<PermissionsListListener> {

    void loadPermissions();

    void showAuthorizations(List<? extends GpsUserPermission> authorizations);

    int getCount();

    GpsUserPermission getItem(int position);

    void onItemClicked(int position);
}
