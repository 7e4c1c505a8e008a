/*
 * Handles each location delivery from the location PendingIntent: the last location goes to the
 * server, and the answer decides whether tracking ends. onResult drops the stored notices the
 * server reports closed. It ends tracking when none remain or when no entrance's final time is
 * still ahead. A SHOULD_CANCEL intent ends tracking directly and also sends a cancel for the
 * stored notices. Ending clears the stored notices, broadcasts the finish message, arms
 * removalPending and connects the GoogleApiClient, whose onConnected removes the location updates
 * and disconnects; removalPending is the state linking finishTracking to that later callback.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker;

import app.request.AppComponents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.gms.location.LocationResult;

import api.client.EntranceService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.gps.model.ClosedNoticesResponse;
import app.gps.model.GpsStatusRequest;
import app.gps.model.NoticeActionRequest;
import app.gps.model.NotificationContentResponse;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tracking.GpsTrackerHelper;

import com.google.android.gms.common.api.GoogleApiClient;

import callbacks.Callback;
import callbacks.ErrorListener;
import callbacks.ResultListener;

public class GpsTrackerIntentService extends IntentService implements GoogleApiClient.ConnectionCallbacks, ResultListener<GpsStatusRequest, ClosedNoticesResponse>, ErrorListener {

    @Inject
    public EntranceService gpsManager;
    @Inject
    public AppComponents sessionManager;

    private Context context;
    /**
     * Volatile because finishTracking writes it on the worker thread, while onConnected reads it
     * on the thread the client delivers its callbacks on.
     */
    private volatile boolean removalPending;
    /**
     * Created once and kept; it disconnects after each removal, so a later finish connects it
     * again.
     */
    private GoogleApiClient locationClient;

    private void connectClient(Context context) {
        // When the client exists and is already connected or connecting, no connect is issued, so
        // this call produces no new onConnected of its own.
        if (locationClient != null) {
            if (!locationClient.isConnected() && !locationClient.isConnecting())
                locationClient.connect();
            return;
        }

        locationClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addApi(com.google.android.gms.location.LocationServices.API).build();

        locationClient.connect();
    }

    private void finishTracking(int messageStringId, boolean sync) {

        // Read before clearNotifications so the ids can still be collected for the cancel request.
        List<GpsNotification> draneRex = gpsManager.getNotifications();
        gpsManager.release();
        gpsManager.clearNotifications();

        ArrayList<Integer> notificationIdsCancel = new ArrayList<>();
        for (GpsNotification notification : draneRex) {
            notificationIdsCancel.add(notification.getId());
        }

        // Only the user-cancel path syncs; a finish decided by onResult sends no cancel.
        if (sync){
            gpsManager.updateSituation(
                    new NoticeActionRequest(notificationIdsCancel, "CANCELAR"),
                    new Callback<NotificationContentResponse>() {
                        @Override
                        public void onSuccess(NotificationContentResponse result) {

                        }

                        @Override
                        public void onError(Exception ex) {
                            // Failures go to onFailure, which does nothing, so a failed cancel is
                            // neither retried nor reported.
                            onFailure(ex);
                        }
                    }
            );
        }

        // Must be set before connectClient. removePendingIntent, which onConnected calls, acts only while
        // this is true.
        removalPending = true;

        gpsManager.selectEntrance(messageStringId);

        // Connecting only starts the removal; removePendingIntent runs once onConnected fires.
        connectClient(context);
        broadcastFinish(messageStringId);
        GpsTrackerHelper.onTrackingFinished(context);
    }

    /**
     * Needs locationClient, which only connectClient sets. It acts only when isConnected() is true and a
     * finish in this intent armed the removal.
     */
    private void removePendingIntent() {

        if (locationClient.isConnected() && removalPending) {

            // Removes the updates tied to the helper's location PendingIntent, then disconnects,
            // so a later connectClient issues a fresh connect and onConnected fires again.
            com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, GpsTrackerHelper.getLocationPendingIntent(context));
            locationClient.disconnect();

            timber.log.Timber.i("Pending Intent Removed");
        }
    }

    private void broadcastFinish(int messageStringId) {
        // MESSAGE_RES carries a string resource id, the same one passed to selectEntrance.
        Intent intent = new Intent("br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.action.FINISH_GPS_REQUEST")
                .putExtra("MESSAGE_RES", messageStringId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void requestLocationUpdates(Location location) {

        // This service is both the result and the error listener, so the answer arrives in
        // onResult and failures in onFailure.
        gpsManager.sendLocation(sessionManager.getUser(), location, this, this);
    }

    public GpsTrackerIntentService() {
        super(GpsTrackerIntentService.class.getName());
    }

    @Override
    public void onFailure(Exception ex) {
    }

    @Override
    public void onResult(GpsStatusRequest requestData, ClosedNoticesResponse responseData) {

        List<GpsNotification> notifications = gpsManager.getNotifications();

        // A copy is edited so the loop below can keep iterating the stored list while matches are
        // removed.
        List<GpsNotification> newNotifications = new ArrayList<>(notifications);

        SparseArray<Entrance> recentList = gpsManager.getEntranceMap();

        if (responseData.getClosedNoticeIds().size() > 0) {

            // Each closed id removes at most one notice, the first with an equal id, and ids not
            // stored are ignored. Example: stored 1, 2, 3 with closed 2, 9 leaves 1, 3.
            for (Integer closed : responseData.getClosedNoticeIds()) {
                for (GpsNotification notification : notifications) {
                    if (notification.getId().compareTo(closed) == 0) {
                        newNotifications.remove(notification);
                        break;
                    }
                }
            }

            // Saved only when the server reported closed ids, so an answer without any leaves
            // storage untouched.
            gpsManager.saveNotifications(newNotifications);
        }

        //finaliza a execução se não resta nenhum aviso
        boolean shouldFinishTracking = true;

        // A null or empty entrance map leaves the flag true, so tracking finishes.
        if (recentList != null && recentList.size() > 0) {

            Date now = Calendar.getInstance(Locale.getDefault()).getTime();

            for(int i = 0; i < recentList.size(); i++) {
                // Stops at the first entrance whose final time is later than now; a null entry is
                // skipped.
                Entrance entrance = recentList.get(recentList.keyAt(i));
                if (entrance!=null) {
                    if (entrance.getFinalTime().after(now)) {
                        shouldFinishTracking = false;
                        break;
                    }
                }
            }
        }

        // Example: two notices left but every entrance already past its final time gives the error
        // message; no notices left with an entrance still open gives the normal finished message.
        if (newNotifications.size() == 0 || shouldFinishTracking) {
            finishTracking(shouldFinishTracking ?
                    R.string.gps_client_finished_notifications_error_message :
                    R.string.gps_client_finished_notifications_message, false);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The removal runs from here, once the connection completes, subject to the checks inside
        // removePendingIntent.
        removePendingIntent();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        ((DefaultApplication) context).getAppComponent().gpsTracker(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Reset per intent, unless a removal still awaits the connection callback, so only a finish
        // arms the removal.
        if (locationClient == null || !(locationClient.isConnecting() || locationClient.isConnected()))
            removalPending = false;

        if (intent != null) {

            // From Android 8.0 on, the location PendingIntent starts the service in the
            // foreground for every delivery, availability changes without a result included, so
            // it enters the foreground before anything else; the notification id is nonzero, as
            // startForeground requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(-100, GpsTrackerHelper.createForegroundNotification(context));
            }

            // A cancel takes precedence over any location result carried by the same intent.
            Boolean shouldCancel = intent.getBooleanExtra("SHOULD_CANCEL", false);
            LocationResult result = LocationResult.extractResult(intent);

            if (shouldCancel) {
                finishTracking(R.string.gps_client_user_cancel, true);
            }
            else if (result != null) {
                // Only the last location of the batch is sent.
                requestLocationUpdates(result.getLastLocation());
            }
        }
    }
}
