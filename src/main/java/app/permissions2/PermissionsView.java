/*
 * Callbacks the permissions presenter drives: loading and empty-state flags, showing the list, a
 * single permission or an error.
 */
package app.permissions2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public interface PermissionsView {
    void showPermission(GpsUserPermission permission);
    void setLoading(boolean loading);
    void showList();
    void setEmptyState(boolean empty);
    void showError(Exception e);
}
