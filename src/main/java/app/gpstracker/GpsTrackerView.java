/*
 * Rendering calls the GPS tracker presenter makes: location, search and loading indicators,
 * entrance and client lists, notices, an empty view, and either a full GpsState or only the
 * tracking-active screen.
 */
package app.gpstracker;

import android.location.Location;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import app.gps.state.GpsState;
import app.models2.SelectableItem;

import java.util.List;

public interface GpsTrackerView {

    void showLocation(Location location);

    void showSearching();

    void showEntrances(List<Entrance> entrances);

    void showClientsList(List<SelectableItem> clients);

    void showTrackingActive();

    void showLoading();

    void hideLoading();

    void updateClients();

    void showNotifications(List<GpsNotification> notifications);

    void hideNotifications();

    void showEmptyView();

    void showState(GpsState gpsState);
}
