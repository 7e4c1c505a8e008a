/*
 * Screen contract driven by the profile-image presenter: loading state, resource messages with an
 * error flag, permission display, errors and completion.
 */
package app.permission2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public interface GpsPermissionView {
    void showMessage(int translation, boolean error);

    void showPermission(GpsUserPermission permission);

    void showError(Exception error);

    void setLoading(boolean loading);

    void onDone();
}
