/*
 * Contract for the GPS tracking presenter: client selection and search, entrance and notification
 * display, location updates, notification dismissal and cancellation, and read access to the
 * current GpsState.
 */
package app.gpstracker;

import android.location.Location;

import app.gps.state.GpsState;
import app.models2.SelectableItem;
import app.mvp.BaseView;

import java.util.List;

public interface GpsTrackerPresenter  extends BaseView<GpsTrackerView> {

    void onResume();

    void setClients(List<SelectableItem> clients);

    Boolean hasMultipleModals();

    void confirmEntry();

    void startTracking(Boolean arrival);

    void showEntrances();

    void enableLocationAction();

    void showLoading();

    void search(String entrance);

    void updateLocation(Location location);

    void dismissNotification(int count);

    void showEmptyView();

    void showNotifications();

    void cancelNotifications(Boolean manual);

    GpsState getState();
}
