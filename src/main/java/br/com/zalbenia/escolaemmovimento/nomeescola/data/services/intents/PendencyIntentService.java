/*
 * Intent service that loads the current user's pending activities and reports the result on a
 * local broadcast. The service acts as both callbacks passed to PreferencesStore.loadActivities:
 * onSuccess sends status "0" and onFailure sends "-1". Without a logged-in user there is no
 * request and no broadcast.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Intent;

import app.http.PresenterContract;

import app.models2.TimelineEntry;

import app.repository.PreferencesStore;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.ErrorListener;

import prefs.PrefKeys;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.sql.Timestamp;
import java.util.List;

public class PendencyIntentService extends IntentService implements ErrorListener, PresenterContract.SuccessCallback<List<TimelineEntry>> {

    public PendencyIntentService() {
        super(PendencyIntentService.class.getName());
    }

    @Override
    public void onSuccess(List<TimelineEntry> result) {
        // The loaded entries are not used; only success is signalled.
        broadcastStatus("0");
    }

    @Override
    public void onFailure(Exception exception) {
        broadcastStatus("-1");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppComponents sessionManager = AppComponents.getInstance(this);
        User user = sessionManager.getUser();

        if (user == null) return;


        // The last-update timestamp is read from the pendency preferences for this user and passed
        // to loadActivities along with both callbacks.
        Timestamp timestamp = AppComponents.getInstance(this).getTimestamp(user, PrefKeys.PENDENCY_DATA_PREFS_NAME,
                PrefKeys.PENDENCY_LAST_UPDATE_DATE_KEY);


        PreferencesStore repository = new PreferencesStore(this);
        repository.loadActivities(user, timestamp, this, this);

    }

    private void broadcastStatus(String status) {
        Intent localIntent =
                new Intent("PendencyIntentService.BROADCAST_ACTION")
                        .putExtra("PendencyIntentService.STATUS_REQUEST", status);

        // LocalBroadcastManager delivers the status only to receivers in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }
}
