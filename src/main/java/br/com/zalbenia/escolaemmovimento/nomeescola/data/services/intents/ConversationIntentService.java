/*
 * Intent service that refreshes the current user's conversations through ConversationRepository
 * and reports the outcome on a local broadcast: status "0" when loading succeeds and "-1" when it
 * fails. Nothing is requested or broadcast when no user is logged in.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Intent;

import app.data.realm.LocalAccount;

import app.http.PresenterContract;

import app.repository.ConversationRepository;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.ErrorListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class ConversationIntentService extends IntentService {

    public ConversationIntentService() {
        super(ConversationIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        AppComponents sessionManager = AppComponents.getInstance(this);
        User user = sessionManager.getUser();

        if (user == null) return;

        ConversationRepository repository = new ConversationRepository(this);

        // The loaded entries are not used here; only success or failure is reported.
        repository.loadEntries(user, new PresenterContract.SuccessCallback<List<LocalAccount>>() {
            @Override
            public void onSuccess(List<LocalAccount> entries) {
                broadcastStatus("0");
            }
        }, new ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                broadcastStatus("-1");
            }
        });
    }

    /**
     * Listeners register for ConversationIntentService.BROADCAST_ACTION and read the status string
     * from the STATUS_REQUEST extra. LocalBroadcastManager delivers it only within this app's
     * process.
     */
    private void broadcastStatus(String status) {
        Intent localIntent =
                new Intent("ConversationIntentService.BROADCAST_ACTION")
                        .putExtra("ConversationIntentService.STATUS_REQUEST", status);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }

}
