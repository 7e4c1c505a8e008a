/*
 * Intent service that asks FolderService for the current user's folder counts and broadcasts the
 * result. Its dependencies are injected in onCreate through the application's component, so
 * onHandleIntent relies on onCreate having run. The request carries the user's token in a
 * SessionData object. The reply's session status, or "-1" on error, goes out under
 * DocumentIntentService.BROADCAST_ACTION.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.client.FolderService;

import app.auth.AuthSession;

import app.auth.SessionData;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.Callback;

import javax.inject.Inject;

import util.AppUtils;

public class DocumentIntentService extends IntentService {

    /**
     * Application context, kept so the callbacks can send broadcasts.
     */
    private Context appContext;
    @Inject
    public AppComponents sessionManager;

    @Inject
    public FolderService documentService;

    public DocumentIntentService() {
        super(DocumentIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DefaultApplication app = (DefaultApplication) appContext;
        // Injects sessionManager and documentService; both are null until this call.
        app.getAppComponents().documentService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        User user = sessionManager.getUser();

        // With no user there is no request and no broadcast.
        if (user == null) return;

        SessionData sessionData = new SessionData();
        sessionData.setToken(user.getToken());

        documentService.fetchFolderCounts(user, sessionData, new Callback<AuthSession>() {
            @Override
            public void onSuccess(AuthSession session) {
                // Unlike the fixed "0" sent by the other sync services, success here reports the
                // status carried in the server's session.
                AppUtils.broadcastStatus(appContext, "DocumentIntentService.BROADCAST_ACTION", session.getStatus(), "DocumentIntentService.STATUS_REQUEST");
            }

            @Override
            public void onError(Exception exception) {
                AppUtils.broadcastStatus(appContext, "DocumentIntentService.BROADCAST_ACTION", "-1", "DocumentIntentService.STATUS_REQUEST");
            }
        });
    }
}
