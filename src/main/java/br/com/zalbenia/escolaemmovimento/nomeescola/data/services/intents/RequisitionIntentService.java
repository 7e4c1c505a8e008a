/*
 * Intent service that fetches the current user's requests through SolicitationService, passing the
 * user and its internal key. It broadcasts "0" on success or "-1" on error under
 * RequisitionIntentService.BROADCAST_ACTION. onCreate injects requisitionRepository through the
 * application component, and onHandleIntent needs it. Without a logged-in user nothing is fetched
 * or broadcast.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.client.SolicitationService;

import api.request.RequestsListResponse;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.Callback;

import javax.inject.Inject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RequisitionIntentService extends IntentService {

    @Inject
    public SolicitationService requisitionRepository;

    public RequisitionIntentService() {
        super(RequisitionIntentService.class.getName());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        DefaultApplication app = (DefaultApplication) context;
        // requisitionRepository stays null until this injection runs.
        app.getAppComponents().requisitionService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        User current = AppComponents.getInstance(this).getUser();

        if (current == null) return;

        // The response list is not read; only the outcome is broadcast.
        requisitionRepository.fetchRequestById(current, current.getUserInternalKey(), new Callback<RequestsListResponse>() {
            @Override
            public void onSuccess(RequestsListResponse result) {
                broadcastStatus("0");
            }

            @Override
            public void onError(Exception e) {
                broadcastStatus("-1");
            }
        });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process see the status.
     */
    private void broadcastStatus(String status) {
        Intent localIntent =
                new Intent("RequisitionIntentService.BROADCAST_ACTION")
                        .putExtra("RequisitionIntentService.STATUS_REQUEST", status);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }
}
