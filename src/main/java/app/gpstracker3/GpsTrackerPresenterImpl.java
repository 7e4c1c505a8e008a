/*
 * Presenter that, while a view is attached, polls the server every 5 seconds and keeps a merged
 * list of GPS notifications. setView(non-null) starts the timer, which runs refreshData. Server
 * responses arrive in onSuccess, are merged by dataLoader and reach onPageLoaded, then
 * loadNotifications filters them by vehicle type, status, plate and search text. The filtered list
 * becomes a SyncResult pushed to the view, and per-type counts go to showCounts. Every filter
 * setter re-filters the held list without fetching again. setView(null) stops polling and disposes
 * pending work.
 */
package app.gpstracker3;

import android.os.Bundle;

import app.http.PresenterContract;
import app.gps.model.NoticeActionRequest;
import app.gps.model.NotificationContentResponse;
import app.gps.model.PermissionsResponse;
import app.gps.model.SyncResponse;
import app.gps.state.SyncResult;
import app.mvp.BasePresenter;
import app.request.AppComponents;

import api.client.EntranceService;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import callbacks.Callback;
import callbacks.ErrorListener;

import util.Logger;

import notification.filter.GpsNotificationFilter;

import tracker.filter.NotificationFilter;

import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class GpsTrackerPresenterImpl extends BasePresenter implements GpsTrackerPresenter, PresenterContract.SuccessCallback<SyncResponse>, ErrorListener {

    /**
     * Status passed to the filter and counts. It starts as "EM_ANDAMENTO" and is switched by
     * showInProgress and showFinalized.
     */
    private String status;

    /**
     * Holds the filter and count subscriptions. loadNotifications clears it first, so a slower,
     * older filter result can't overwrite a newer one.
     */
    private CompositeDisposable loader;

    /**
     * Merged, unfiltered list from the last page. Filter changes re-filter this list.
     */
    private List<GpsNotification> notifications;
    private User user;

    public EntranceService gpsRepository;
    public GpsNotificationFilter dataLoader;

    public NotificationFilter notificationRepository;
    public AppComponents session;

    private GpsTrackerView view;

    /**
     * Last sync response. Its timestamp goes with the next refreshData call and is saved with the
     * view state on detach.
     */
    private SyncResponse entranceFilter;
    private String searchText;
    private String plateFilter;
    private String vehicleType;

    private Boolean filterEnabled;
    private Timer timer;
    private TimerTask timerTask;

    private Runnable refreshTask;
    /**
     * Counts keyed by "A_PE" and "CARRO", overwritten in place. The same map instance is handed to
     * SuccessResult and showCounts.
     */
    private Map<String, Integer> counts;

    /**
     * Last state pushed to the view. setView replays it, so a newly attached view shows the
     * current state at once.
     */
    public SyncResult state;
    private List<Entrance> entrances;
    private List<GpsUserPermission> permissions;

    public GpsTrackerPresenterImpl(AppComponents session, EntranceService gpsRepository, NotificationFilter notificationRepository, GpsNotificationFilter dataLoader) {
        this.gpsRepository = gpsRepository;
        
        // Defaults: cancelled state, status "EM_ANDAMENTO", vehicle type "CARRO" and filter off. A
        // null session user is replaced by an empty User, so refreshData always sends one.
        this.state = new SyncResult.CancelledResult();
        this.entranceFilter = new SyncResponse();
        this.notifications = new ArrayList<>();
        this.status = "EM_ANDAMENTO";
        this.dataLoader = dataLoader;
        this.counts = new HashMap<>();

        this.session = session;
        this.user = session.getUser();

        this.vehicleType = "CARRO";
        this.filterEnabled = Boolean.FALSE;
        this.notificationRepository = notificationRepository;

        if (this.user == null)
            this.user = new User();
    }

    /**
     * Clearing the loader first disposes any filter or count still running. On success the view
     * state is updated, then both types are counted over the held unfiltered list with the same
     * status, plate and search filters.
     */
    private void loadNotifications(List<GpsNotification> notifications) {
        getLoader().clear();
        getLoader().add(notificationRepository
                .filter(notifications, vehicleType, status, plateFilter, searchText)
                .subscribeWith(new DisposableSingleObserver<List<GpsNotification>>() {
                    @Override
                    public void onError(Throwable error) {
                        Logger.logError(error);
                    }

                    @Override
                    public void onSuccess(List<GpsNotification> result) {
                        updateNotifications(result);

                        loadCounts(GpsTrackerPresenterImpl.this.notifications, "A_PE");
                        loadCounts(GpsTrackerPresenterImpl.this.notifications, "CARRO");
                    }
                }));
    }

    private void cancelTimers() {
        if (timer != null)
            timer.cancel();

        if (timerTask != null)
            timerTask.cancel();
    }

    /**
     * Each result is stored under its type and the whole map is sent to the view, so each filter
     * run calls showCounts twice, once per type.
     */
    private void loadCounts(List<GpsNotification> notifications, String type) {
        getLoader().add(notificationRepository
                .count(notifications, type, status, plateFilter, searchText)
                .subscribeWith(new DisposableSingleObserver<Long>() {
                    @Override
                    public void onError(Throwable error) {
                        Logger.logError(error);
                    }

                    @Override
                    public void onSuccess(Long count) {
                        counts.put(type, count.intValue());
                        notifyCountsChanged();
                    }
                }));
    }

    /**
     * A new loader replaces the current one when there is none or when isDisposed() returns true.
     */
    private CompositeDisposable getLoader() {
        if (loader == null || loader.isDisposed()) {
            loader = new CompositeDisposable();
        }

        return loader;
    }

    /**
     * Cancels any earlier timer first, so repeated attaches leave a single poller. refreshData
     * runs at once (delay 0) and then every 5000 ms on the Timer's background thread.
     */
    private void startTimer() {
        cancelTimers();

        // Created once and reused by every later timer.
        if (refreshTask == null)
            refreshTask = () -> refreshData();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                refreshTask.run();
            }
        };

        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * The filter Bundle is ignored. The merged list replaces the held one before filtering.
     */
    private void onPageLoaded(List notificationEntries, Bundle filter) {
        notifications = notificationEntries;
        loadNotifications(notifications);
    }

    /**
     * A SuccessResult is set first; an empty list then replaces it with PendingResult, so the view
     * sees both states in turn. showEmptyState receives true when at least one notification
     * remains.
     */
    private void updateNotifications(List<GpsNotification> notifications) {
        setViewState(new SyncResult.SuccessResult(notifications, counts));

        if (notifications.size() == 0)
            setViewState(new SyncResult.PendingResult());

        if (view != null)
            view.showEmptyState(notifications.size() > 0);
    }

    private void notifyCountsChanged() {
        if (view != null)
            view.showCounts(counts);
    }

    /**
     * Runs only with a view attached, and the loading flag is cleared on both outcomes. This
     * subscription goes to the base class disposables, not the loader, so loadNotifications does
     * not cancel it.
     */
    private void loadPlates(List<GpsNotification> notifications) {
        if (view == null)
            return;

        view.setLoading(Boolean.TRUE);

        Disposable disposable = notificationRepository.teamGradeNames(notifications)
                .subscribeWith(new DisposableSingleObserver<List<String>>() {
                    @Override
                    public void onError(Throwable error) {
                        if (view != null)
                            view.setLoading(Boolean.FALSE);
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        if (view != null) {
                            view.setLoading(Boolean.FALSE);
                            view.showPlates(strings);
                        }
                    }
                });

        getDisposables().add(disposable);
    }

    private void setViewState(SyncResult state) {
        this.state = state;
        if (view != null)
            view.setState(state);
    }

    @Override
    public void setPlateFilter(final String plate) {
        plateFilter = plate;

        loadNotifications(notifications);
    }

    /**
     * A null view detaches: timers stop, the base stop() and loader clear dispose subscriptions,
     * tracking stops, and the outgoing view gets the entrances and last timestamp to save. That is
     * why the field is replaced only afterwards. A non-null view starts polling, and either way
     * the stored state is replayed.
     */
    @Override
    public void setView(GpsTrackerView view) {
        if (view == null) {
            cancelTimers();
            super.stop();
            getLoader().clear();
            gpsRepository.stopTracking();

            if (this.view != null)
                this.view.saveState(entrances, entranceFilter.getTimestamp());
        } else {
            startTimer();
        }

        this.view = view;

        setViewState(state);
    }

    @Override
    public void showInProgress() {
        // The cancelled state marks the status switch until the re-filtered list arrives.
        status = "EM_ANDAMENTO";
        setViewState(new SyncResult.CancelledResult());

        loadNotifications(notifications);
    }

    @Override
    public void showFinalized() {
        status = "FINALIZADO";
        setViewState(new SyncResult.CancelledResult());

        loadNotifications(notifications);
    }

    @Override
    public void setVehicleType(String vehicleType) {
        // Choosing the current type, compared ignoring case, changes nothing and skips
        // re-filtering.
        if (isVehicleType(vehicleType))
            return;
        this.vehicleType = vehicleType;

        loadNotifications(this.notifications);
    }

    /**
     * Error listener for sendEntrances. The failure becomes an ErrorResult on the view.
     */
    @Override
    public void onFailure(final Exception error) {
        setViewState(new SyncResult.ErrorResult(error));
    }

    @Override
    public void setSearchText(final String text) {
        searchText = text;

        loadNotifications(notifications);

        // The filter bar is shown in plate mode when StringUtils.isPlate accepts the text.
        if (view != null)
            view.showFilter(StringUtils.isPlate(searchText), searchText);
    }

    @Override
    public void loadPermissions() {
        gpsRepository.fetchPermissions(new Callback<PermissionsResponse>() {
            @Override
            public void onSuccess(PermissionsResponse response) {
                permissions = response.getPermissions();

                if (view != null)
                    view.showPermissions(response.getPermissions());
            }

            @Override
            public void onError(Exception error) {
                Logger.logError(error);
                setViewState(new SyncResult.ErrorResult(error));
            }
        });
    }

    /**
     * Kept for refreshData and saveState, and also handed to the notification filter.
     */
    @Override
    public void setEntrances(List<Entrance> entrances) {
        this.entrances = entrances;

        notificationRepository.setEntrances(entrances);
    }

    /**
     * Marks the notification as changing and stops tracking before sending the request. On success
     * the local copy is updated by action: "LIBERAR" sets released, "DESFAZER_LIBERACAO" clears
     * it, "DESFAZER_ENCERRAMENTO" sets status "EM_ANDAMENTO", and any other action sets
     * "FINALIZADO". The returned notifications are merged with the held list and go through
     * onPageLoaded like a poll result.
     */
    @Override
    public void changeStatus(GpsNotification gpsNotification, String status) {
        List<Integer> notices = new ArrayList<>();
        notices.add(gpsNotification.getId());

        gpsNotification.setChangingStatus(Boolean.TRUE);

        if (view != null)
            view.showStatusChanging();

        gpsRepository.stopTracking();

        gpsRepository.updateSituation(new NoticeActionRequest(notices, status), new Callback<NotificationContentResponse>() {

            @Override
            public void onError(Exception error) {
                gpsNotification.setChangingStatus(Boolean.FALSE);

                if (view != null)
                    view.showStatusChanging();

                setViewState(new SyncResult.FailureResult(error));
            }

            @Override
            public void onSuccess(NotificationContentResponse response) {
                gpsNotification.setChangingStatus(Boolean.FALSE);

                if (status.equalsIgnoreCase("LIBERAR")) {
                    gpsNotification.setReleased(Boolean.TRUE);
                } else if (status.equalsIgnoreCase("DESFAZER_LIBERACAO")) {
                    gpsNotification.setReleased(Boolean.FALSE);
                } else if (status.equalsIgnoreCase("DESFAZER_ENCERRAMENTO")) {
                    gpsNotification.setStatus("EM_ANDAMENTO");
                } else {
                    gpsNotification.setStatus("FINALIZADO");
                }

                List<GpsNotification> notifications = new ArrayList<>(response.getNotifications());

                SyncResponse entrances = new SyncResponse();
                entrances.setNotifications(notifications);

                dataLoader.filterNotifications(GpsTrackerPresenterImpl.this.notifications, entrances.getNotifications(), (merged, filter) -> onPageLoaded(merged, filter));
            }
        });
    }

    /**
     * A null flag is stored as FALSE before it is returned.
     */
    public Boolean getFilterEnabled() {
        if (filterEnabled == null)
            filterEnabled = Boolean.FALSE;
        
        return filterEnabled;
    }

    public Boolean isVehicleType(String vehicleType) {
        if (this.vehicleType.equalsIgnoreCase(vehicleType))
            return Boolean.TRUE;

        return Boolean.FALSE;
    }

    /**
     * Does nothing without a view. Clears plate and search text and flips filterEnabled. Turning
     * it on loads the plate list, and turning it off re-filters without the cleared values.
     */
    @Override
    public void resetFilters() {
        if (view != null) {
            plateFilter = null;
            searchText = null;
            filterEnabled = !getFilterEnabled();

            if (filterEnabled) {
                loadPlates(notifications);
            } else {
                loadNotifications(notifications);
            }

            notifyCountsChanged();
            view.showFilter(Boolean.FALSE, "");
        }
    }

    /**
     * Success callback of sendEntrances. The response is stored, so its timestamp is used by the
     * next refresh, and its notifications are merged into the held list.
     */
    @Override
    public void onSuccess(final SyncResponse entrances) {
        this.entranceFilter = entrances;

        dataLoader.filterNotifications(notifications, entranceFilter.getNotifications(), (notifications, filter) -> onPageLoaded(notifications, filter));
    }

    @Override
    public void refreshData() {
        // Passes this as both the success and the error listener, so results land in onSuccess or
        // onFailure.
        gpsRepository.sendEntrances(user, entrances, entranceFilter.getTimestamp(), this, this);
    }
}
