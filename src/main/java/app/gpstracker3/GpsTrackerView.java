/*
 * Screen callbacks driven by GpsTrackerPresenterImpl: state as SyncResult, per-type counts, the
 * loading and empty states, filter and plate display, permissions, the status-change indicator,
 * and saveState, which is called on detach.
 */
package app.gpstracker3;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import app.gps.state.SyncResult;

import java.util.List;
import java.util.Map;

public interface GpsTrackerView {
    void showPermissions(List<GpsUserPermission> permissions);

    void setState(SyncResult state);

    void showCounts(Map<String, Integer> counts);

    /**
     * GpsTrackerPresenterImpl passes true when the filtered list has at least one notification.
     */
    void showEmptyState(boolean loading);

    void setLoading(Boolean loading);

    void showFilter(Boolean showFilter, String filterText);

    void showPlates(List<String> plates);

    void saveState(List<Entrance> entrances, String filterTimestamp);

    void showStatusChanging();
}
