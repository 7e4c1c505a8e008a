/*
 * Callbacks the permissions presenter uses to drive its screen: item selection, list refresh,
 * empty and loading states, and errors.
 */
package app.gps;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public interface PermissionsListListener {
    void onPermissionSelected(GpsUserPermission gpsAuthorization);

    void refreshList();

    void setEmptyState(boolean isEmptyState);

    void setLoading(boolean isLoading);

    void showError(Exception e);
}
