/*
 * Presenter contract for the GPS tracker screen: attach or detach a view, switch between
 * in-progress and finalized status, set search, plate and vehicle-type filters, load permissions,
 * refresh from the server and change a notification's status.
 */
package app.gpstracker3;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.List;

public interface GpsTrackerPresenter {
    void setView(GpsTrackerView view);

    void showInProgress();

    void showFinalized();

    void setSearchText(String text);

    void setPlateFilter(String plate);

    void loadPermissions();

    void resetFilters();

    void setVehicleType(String vehicleType);

    void setEntrances(List<Entrance> entrances);

    void refreshData();

    void changeStatus(GpsNotification notification, String newStatus);
}
