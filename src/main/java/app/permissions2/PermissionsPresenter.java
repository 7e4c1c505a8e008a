/*
 * Contract for the permissions list presenter: it loads permissions, reports their count, returns
 * items by position and handles a selected position.
 */
package app.permissions2;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public interface PermissionsPresenter extends BaseView<PermissionsView> {
    void selectPermission(int position);
    void loadPermissions();
    int getCount();
    GpsUserPermission getItem(int position);
}
