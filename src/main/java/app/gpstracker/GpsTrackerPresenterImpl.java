/*
 * Drives the GPS tracking screen as a state machine over GpsState values, fed by EntranceService
 * data. Attaching a view fetches the gates and shows StoppedState. The fetched response then gives
 * ActiveState if a stored situation or notices exist, or else DetailState or IdleState. A search
 * publishes ActiveState with the returned notices. Location updates, dismissals and cancellations
 * move between ActiveState, DetailState and StoppedState. Every change goes through updateState,
 * and async calls are kept in the BasePresenter disposables.
 */
package app.gpstracker;

import app.mvp.BasePresenter;
import app.request.AppComponents;

import android.location.Location;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import api.client.EntranceService;

import app.gps.model.GpsSyncResponse;
import app.gps.model.LocationCheckRequest;
import app.gps.model.NotificationContentResponse;
import app.gps.model.NotificationListResponse;
import app.gps.model.NoticeActionRequest;
import app.gps.state.GpsState;
import app.gps.state.GpsState.ActiveState;
import app.gps.state.GpsState.DetailState;
import app.gps.state.GpsState.ErrorState;
import app.gps.state.GpsState.IdleState;
import app.gps.state.GpsState.StoppedState;
import app.models2.SelectableItem;
import app.tracking.Proximity;

import notification.filter.ClientEntranceFilter;

import callbacks.Callback;
import callbacks.DataCallback;
import callbacks.ErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Map;

public class GpsTrackerPresenterImpl extends BasePresenter implements GpsTrackerPresenter {

    private User user;

    private EntranceService gpsRepository;

    private GpsTrackerView view;

    /**
     * Notices in the current ActiveState. publishTrackingState replaces them, and
     * cancelNotifications reads them to build the ids to cancel.
     */
    private List<GpsNotification> pendingNotifications;
    /**
     * Entrances from the last fetched response; the permission checks and the tracker filter read
     * this list.
     */
    private List<Entrance> entrances;

    /**
     * Arrival flag stored by startTracking and passed on by searchEntrances; it is null until
     * startTracking runs.
     */
    private Boolean canTrack;
    /**
     * Set by confirmEntry; once it is true and a location is known, states are shown in full even
     * when a notify entrance exists.
     */
    private Boolean confirmed;

    private GpsState state;

    private Location lastLocation;

    public ClientEntranceFilter tracker;
    /**
     * Pending notices from the last response, shown by showNotifications and set to null by a
     * successful search.
     */
    private List<GpsNotification> notifications;
    private List<SelectableItem> clients;
    private GpsSyncResponse trackingData;
    /**
     * Built once in the constructor; it routes remote cancel failures to handleError.
     */
    private final ErrorListener errorHandler;

    public GpsTrackerPresenterImpl(final AppComponents appComponents,
                                   final EntranceService gpsRepository,
                                   final ClientEntranceFilter tracker) {
        this.user = appComponents.getUser();
        this.gpsRepository = gpsRepository;
        this.entrances = new ArrayList<>();
        this.state = new StoppedState();
        this.confirmed = false;
        this.tracker = tracker;
        this.pendingNotifications = new ArrayList<>();
        this.errorHandler = createErrorHandler();
    }

    /**
     * Shows the error and starts a fresh fetch, then at once replaces ErrorState with a
     * DetailState without notices. The fetch result may replace that state again when it arrives.
     */
    private void handleError(final Exception error) {
        updateState(new ErrorState(error));
        loadTrackingData();
        updateState(new DetailState(hasManageableEntrance(),
            hasNotifyEntrance(), lastLocation, null));
    }

    /**
     * Callback for the tracker filter. It does nothing without a view and hides the notification
     * area when the filtered list is empty.
     */
    private void onNotificationsReady(final List selectable, final Bundle extras) {
        if (view == null) {
            return;
        }

        if(selectable.size() == 0) {
            view.hideNotifications();
            return;
        }

        this.view.showClientsList(selectable);

    }

    /**
     * The order sets priority: a situation stored in the repository wins over the response's
     * notices, which win over the plain detail or idle state. The fields are assigned first so
     * that the permission checks below see the new entrances.
     */
    private void onTrackingDataLoaded(final GpsSyncResponse response) {
        if (response == null) {
            return;
        }

        final NotificationListResponse situation = gpsRepository.getCurrentSituation();

        this.trackingData = response;
        this.notifications = response.getPendingNotifications();
        this.entrances = response.getEntrances();

        if (situation != null) {
            publishTrackingState(situation.getNotifications(), 0F);
            return;
        }

        if (response.getNotifications().size() > 0) {
            publishTrackingState(response.getNotifications(), 0F);
            return;
        }

        // Example: no stored situation, no notices and three entrances give DetailState; zero
        // entrances give IdleState.
        final GpsState tracking = entrances.size() > 0 ?
            new DetailState(hasManageableEntrance(),
                hasNotifyEntrance(), lastLocation, notifications) :
            new IdleState();
        updateState(tracking);
    }

    @Override
    public void onResume() {
        if(view != null) {
            view.showSearching();
        }
    }

    /**
     * Needs an attached view, since updateClients is called without a null check.
     */
    @Override
    public void setClients(final List<SelectableItem> clients) {
        this.clients = clients;
        this.view.updateClients();
    }

    public void loadTrackingData() {
        getDisposables().add(gpsRepository.fetchGates(new Callback<GpsSyncResponse>() {
            @Override
            public void onSuccess(final GpsSyncResponse response) {
                onTrackingDataLoaded(response);
            }

            @Override
            public void onError(final Exception error) {
                updateState(new ErrorState(error));
                updateState(new DetailState(hasManageableEntrance(),
                    hasNotifyEntrance(), lastLocation, null));
            }
        }));
    }

    /**
     * Needs setClients first. Returns true if any EntranceClient's entrance, or any Entrance item,
     * has multipleModals; other item types are skipped.
     */
    @Override
    public Boolean hasMultipleModals() {

        for(final SelectableItem client : this.clients) {
            if(client instanceof EntranceClient) {
                if(((EntranceClient)client).entrance.multipleModals) {
                    return true;
                }
                continue;
            }
            if(client instanceof Entrance && ((Entrance)client).multipleModals) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void attachView(final GpsTrackerView view) {
        bindView(view);
    }

    /**
     * stop also calls this with null. The fetch still starts, but its result only updates fields
     * and state, because updateState skips display without a view.
     */
    private void bindView(final GpsTrackerView view) {
        this.view = view;
        loadTrackingData();
        updateState(new StoppedState());
    }

    /**
     * Re-applying the current state re-runs the readiness check, which now counts the
     * confirmation.
     */
    @Override
    public void confirmEntry() {
        this.confirmed = true;
        updateState(state);
    }

    /**
     * The flag is only stored here and takes effect on the next search. The filter works on the
     * fetched entrances and reports back through onNotificationsReady.
     */
    @Override
    public void startTracking(final Boolean arrival) {
        this.canTrack = arrival;

        this.tracker.filterActiveEntrances(entrances, this::onNotificationsReady);
    }

    @Override
    public void showEntrances() {
        if (view != null) {
            this.view.showEntrances(getManageableEntrances());
        }
    }

    /**
     * Applies only before any location has arrived and while in DetailState. It keeps the count
     * and passes true, where updateLocation passes false.
     */
    @Override
    public void enableLocationAction() {
        if (lastLocation == null && state instanceof DetailState) {
            final DetailState details = (DetailState) state;
            updateState(DetailState.copyWithCountAndNearby(details, details.getCount(), true));
        }
    }

    @Override
    public void showLoading() {
        if (view == null) {
            return;
        }
        view.showLoading();
    }

    @Override
    public void search(final String entrance) {
        searchEntrances(this.clients, entrance);
    }

    /**
     * The location is stored and shown in every state, but only ActiveState and DetailState
     * produce a new state.
     */
    @Override
    public void updateLocation(final Location location) {
        if (location == null) {
            return;
        }

        lastLocation = location;
        if (view != null) {
            view.showLocation(location);
            final GpsState newState;

            if (state instanceof ActiveState) {
                // ActiveState is rebuilt from the repository's current entrances, with the
                // distance to the nearest one.
                final List<Entrance> latestEntrances = gpsRepository.getEntrances();
                final Float radius = findNearestDistance(latestEntrances, lastLocation);
                newState = new ActiveState(true, pendingNotifications, latestEntrances, lastLocation, radius);
            } else if (state instanceof DetailState) {
                final DetailState details = (DetailState) state;
                newState = DetailState.copyWithCountAndNearby(details, details.getCount(), false);
            } else {
                return;
            }

            updateState(newState);
        }
    }

    /**
     * A count of zero or less changes nothing. ActiveState becomes a DetailState carrying the
     * count. cancelNotifications then runs, and when pending notices exist it ends with a
     * DetailState built without the count.
     */
    @Override
    public void dismissNotification(final int count) {
        if (count <= 0) {
            return;
        }
        this.gpsRepository.clearNotifications();
        this.gpsRepository.selectEntrance(-1);
        if (state instanceof ActiveState) {
            updateState(new DetailState(hasManageableEntrance(), hasNotifyEntrance(), lastLocation, count, null));
        }
        cancelNotifications(false);
    }

    @Override
    public void showEmptyView() {
        if(this.view != null) {
            this.view.showEmptyView();
        }
    }

    @Override
    public void showNotifications() {
        if(this.view != null) {
            this.view.showNotifications(notifications);
        }
    }

    @Override
    public void stop() {
        bindView(null);
    }

    /**
     * With no pending notices nothing changes. Otherwise the state passes through StoppedState,
     * the repository is cleared and released, and the notice ids are collected. The remote path
     * sends them with the CANCELAR action and shows DetailState only on success; the local path
     * shows it at once.
     */
    @Override
    public void cancelNotifications(final Boolean remote) {
        if (pendingNotifications == null || pendingNotifications.size() == 0) {
            return;
        }

        updateState(new StoppedState());
        this.gpsRepository.clearNotifications();
        this.gpsRepository.release();

        final ArrayList<Integer> noticeIds = new ArrayList<>();
        for (final GpsNotification notification : pendingNotifications) {
            noticeIds.add(notification.getId());
        }

        if (remote) {
            getDisposables().add(gpsRepository.updateSituation(new NoticeActionRequest(noticeIds, "CANCELAR"), new Callback<NotificationContentResponse>() {
                @Override
                public void onSuccess(final NotificationContentResponse data) {
                    updateState(new DetailState(hasManageableEntrance(), hasNotifyEntrance(), lastLocation, null));
                }

                @Override
                public void onError(final Exception error) {
                    errorHandler.onFailure(error);
                }
            }));
        } else {
            updateState(new DetailState(hasManageableEntrance(), hasNotifyEntrance(), lastLocation, null));
        }
    }

    @Override
    public GpsState getState() {
        return state;
    }

    /**
     * Stores the state before any check, even with no view or a null state, so getState always
     * reflects it. Example: with a notify entrance and confirmed still false, an ActiveState shows
     * only the tracking-active screen, while a StoppedState is always shown in full.
     */
    private void updateState(final GpsState state) {
        this.state = state;
        if (view == null || state == null) {
            return;
        }

        if (state instanceof StoppedState || isTrackingReady()) {
            view.showState(state);
        } else {
            this.view.showTrackingActive();
        }
    }

    /**
     * True if any entrance lets the user manage or see it; getManageableEntrances uses the same
     * test.
     */
    private boolean hasManageableEntrance() {
        if (entrances != null) {
            for (final Entrance entrance : entrances) {
                if (entrance.getCanUserManageEntrance() || entrance.getCanUserSeeEntrance()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasNotifyEntrance() {
        if (entrances != null) {
            for (final Entrance entrance : entrances) {
                if (entrance.getCanUserNotifyEntrance()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Without any notify entrance this is always true; otherwise both confirmation and a known
     * location are needed.
     */
    private boolean isTrackingReady() {
        return !hasNotifyEntrance() || (confirmed && lastLocation != null);
    }

    /**
     * The state's entrances come from the repository (those of this tracking), not from the field,
     * which holds all the user's entrances and gives each notice its own. minRadius passes straight
     * into ActiveState.
     */
    private void publishTrackingState(final List<GpsNotification> notifications, final Float minRadius) {
        this.pendingNotifications = notifications;
        // Each notice carries its entrance (the notice editor reads it), stored with it.
        for (final GpsNotification notification : notifications) {
            // Every entrance is scanned, so when ids repeat the last match wins; Objects.equals
            // also copes with null ids.
            for (final Entrance entrance : this.entrances) {
                if (Objects.equals(notification.getIdEntrance(), entrance.getId())) {
                    notification.setEntrance(entrance);
                }
            }
        }
        // Saved after the entrances are attached, so the stored notices carry them.
        gpsRepository.saveNotifications(pendingNotifications);

        final List<Entrance> entrances = this.gpsRepository.getEntrances();
        gpsRepository.saveEntrances(entrances);

        updateState(new ActiveState(true, pendingNotifications,
            entrances, lastLocation, minRadius));
    }

    /**
     * Like handleError but ends in StoppedState; a failed search lands here.
     */
    private void handleFailure(final Exception error) {
        updateState(new ErrorState(error));
        loadTrackingData();
        updateState(new StoppedState());
    }

    private ErrorListener createErrorHandler() {
        return this::handleError;
    }

    /**
     * Returns 0 for a null list and null for an empty one; otherwise the smallest distance, e.g.
     * 120, 45 and 80 give 45.
     */
    private Float findMinRadius(final List<Proximity> proximities) {
        if (proximities == null) {
            return 0F;
        }

        Float minRadius = null;

        for (final Proximity proximity : proximities) {
            if (minRadius == null || minRadius > proximity.getDistance()) {
                minRadius = proximity.getDistance();
            }
        }
        return minRadius;
    }

    /**
     * Same rule over entrance locations, using Location.distanceTo in meters: 0 for null input,
     * null for an empty list.
     */
    private Float findNearestDistance(final List<Entrance> entrances, final Location actualLocation) {
        if (entrances == null || actualLocation == null) {
            return 0F;
        }
        Float nearestRadius = null;

        for (final Entrance entrance : entrances) {
            if (nearestRadius == null || nearestRadius > actualLocation.distanceTo(entrance.getLocation())) {
                nearestRadius = actualLocation.distanceTo(entrance.getLocation());
            }
        }
        return nearestRadius;
    }

    /**
     * Keeps one entrance per id, first seen wins, and drops items that are neither Entrance nor
     * EntranceClient. The result follows HashMap order, not input order. Example: two clients of
     * entrance 7 plus Entrance 9 give two entrances.
     */
    private List<Entrance> collectEntrances(final List<SelectableItem> selectableItems) {
        final Map<Integer, Entrance> entrances = new HashMap<>();
        for (final SelectableItem selectableItem : selectableItems) {
            Entrance entrance = null;
            if (selectableItem instanceof EntranceClient) {
                entrance = ((EntranceClient) selectableItem).getEntrance();
            } else if (selectableItem instanceof Entrance) {
                entrance = (Entrance) selectableItem;
            }
            if (entrance != null && entrances.get(entrance.getId()) == null) {
                entrances.put(entrance.getId(), entrance);
            }
        }
        return new ArrayList<>(entrances.values());
    }

    private List<Entrance> getManageableEntrances() {
        final List<Entrance> manageableEntrances = new ArrayList<>();
        if (entrances != null) {
            for (final Entrance entrance : entrances) {
                if (entrance.getCanUserManageEntrance() || entrance.getCanUserSeeEntrance()) {
                    manageableEntrances.add(entrance);
                }
            }
        }
        return manageableEntrances;
    }

    /**
     * Resets to StoppedState and clears stored notices before calling the service. It passes the
     * current location and canTrack, which may still be null.
     */
    public void searchEntrances(final List<SelectableItem> clients, final String entrance) {
        updateState(new StoppedState());
        this.gpsRepository.clearNotifications();
        getDisposables().add(gpsRepository.startTracking(user, clients, lastLocation, entrance, canTrack, new DataCallback<NotificationListResponse, LocationCheckRequest>() {
            @Override
            public void onSuccess(final NotificationListResponse data, final LocationCheckRequest request) {
                final List<Entrance> entrances = collectEntrances(clients);
                gpsRepository.saveEntrances(entrances);
                notifications = null;
                loadTrackingData();
                publishTrackingState(data.getNotifications(), findMinRadius(request.getClients()));
            }

            @Override
            public void onError(final Exception error) {
                handleFailure(error);
            }
        }));
    }
}
