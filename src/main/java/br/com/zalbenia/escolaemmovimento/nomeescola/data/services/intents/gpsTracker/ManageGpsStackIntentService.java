/*
 * Polls the server with the stored entrances on a Timer and notifies the user about nearby
 * notices. onStartCommand takes the entrances and timestamp from the intent and restarts polling.
 * Each tick sends them with this service as both listeners. onSuccess saves the returned timestamp
 * for the next tick and merges the notices, and the entrance filter then calls deliver, which
 * shows a notification whose intent reopens MainBaseActivity with ENTRANCES and OPEN_MANAGE_STACK
 * extras. shutdown ends the timers, the tracking and the service together.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker;

import app.request.AppComponents;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import api.client.EntranceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import app.gps.model.SyncResponse;

import app.http.PresenterContract;

import notification.filter.EntranceNotificationFilter;
import notification.filter.FilterCallback;
import notification.filter.GpsNotificationFilter;

import tracking.GpsTrackerHelper;

import org.parceler.Parcels;

import callbacks.ErrorListener;

/**
 * Started service that sends the stored entrances every 5 s and shows a notification when a
 * notice not notified yet is inside its entrance's fence. Missing extras, task removal or destroy
 * stop it.
 */
public class ManageGpsStackIntentService extends Service implements PresenterContract.SuccessCallback<SyncResponse>, ErrorListener, FilterCallback<List<GpsNotification>> {

    @Inject
    public EntranceService gpsManager;
    @Inject
    public AppComponents sessionManager;
    @Inject
    public EntranceNotificationFilter stackService;

    public Context context;

    /**
     * Set by each start command and read by every tick and by deliver.
     */
    private List<Entrance> entrances;

    /**
     * Sent with each poll and replaced by every successful answer, so each request carries the
     * timestamp of the previous answer.
     */
    private String timestamp;

    /**
     * The notices seen so far: merging each answer into them marks those not notified yet to
     * notify, which the filter's SHOULD_NOTIFY reads once they are inside their entrance's fence.
     */
    private List<GpsNotification> knownNotifications = new ArrayList<>();
    private final GpsNotificationFilter merger = new GpsNotificationFilter();

    private Timer timer;
    private TimerTask timerTask;
    private Runnable pollTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null leaves the service start-only; it cannot be bound.
        return null;
    }

    private void cancelTimers() {

        // The null checks make a second call a no-op, since shutdown can run from both
        // onTaskRemoved and onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        ((DefaultApplication) context).getAppComponent().manageGpsStack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        shutdown();
    }

    private void startPolling() {

        // Cancelling first means a new start command replaces the schedule instead of running a
        // second timer beside it.
        cancelTimers();

        // The Runnable is built once and reused; it reads the fields at each run, so new entrances
        // take effect on the next tick.
        if (pollTask == null) {

            pollTask = new Runnable() {

                @Override
                public void run() {
                    gpsManager.sendEntrances(sessionManager.getUser(), entrances, timestamp, ManageGpsStackIntentService.this, ManageGpsStackIntentService.this);
                }
            };
        }

        // A cancelled Timer or TimerTask cannot be scheduled again, so both are created anew on
        // each start.
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                pollTask.run();
            }
        };

        final int delay = 0;
        final int period = 5000;

        // A delay of 0 runs the first poll at once; schedule is fixed-delay, so a late tick pushes
        // later ones back, and ticks run on the Timer's own thread.
        timer.schedule(timerTask, delay, period);
    }

    private void shutdown() {
        Log.d("onTaskRemoved", "onTaskRemoved");
        cancelTimers();
        gpsManager.stopTracking();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start without extras stops the service; extras whose entrances unwrap to null leave
        // any running schedule as it is.
        if (intent.getExtras() != null) {
            entrances = Parcels.unwrap(intent.getParcelableExtra("ENTRANCES"));
            timestamp = intent.getStringExtra("TIMESTAMP");

            if (entrances != null)
                startPolling();
        }
        else {
            stopSelf();
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onFailure(Exception ex) {

    }

    @Override
    public void onSuccess(SyncResponse data) {
        // Stored first, so the next tick sends this answer's timestamp.
        timestamp = data.getTimestamp();
        merger.filterNotifications(knownNotifications, data.getNotifications(), (merged, extras) -> {
            // Replacing the known list before filtering makes the next merge compare against this
            // answer.
            knownNotifications = merged;
            // Filters the entrances against the merged notices with the literal EM_ANDAMENTO; the
            // filter reports back through deliver.
            stackService.filterEntrances(entrances, merged, "EM_ANDAMENTO", ManageGpsStackIntentService.this);
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        shutdown();
    }

    @Override
    public void deliver(List<GpsNotification> gpsNotificationList, Bundle bundle) {

        // Nothing is shown for a null or empty result, nor when no notice not yet notified is near
        // its entrance.
        if (gpsNotificationList == null || gpsNotificationList.size() <= 0
                || bundle == null || !bundle.getBoolean("SHOULD_NOTIFY"))
            return;

        // Credentials from the session go into the start intent for MainBaseActivity.
        String email = sessionManager.getEmail(sessionManager.getUser());
        String password = sessionManager.getPassword(sessionManager.getUser());

        Intent intent = MainBaseActivity.getStartIntent(context, email, password);
        intent.putExtra("ENTRANCES", Parcels.wrap(entrances));
        intent.putExtra("OPEN_MANAGE_STACK", true);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainBaseActivity in
        // the task instead of stacking a new one over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        GpsTrackerHelper.showNotification(getApplicationContext(),
                intent,
                getApplicationContext().getResources().getString(R.string.send_position_fragment_action_bar_title),
                getApplicationContext().getResources().getString(R.string.gps_manage_stack_new_item));
    }

}
