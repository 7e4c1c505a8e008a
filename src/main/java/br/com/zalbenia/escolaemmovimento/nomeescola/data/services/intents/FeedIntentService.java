/*
 * Intent service that fetches the current user's news list and tells listeners through a local
 * broadcast whether it worked: "0" on success and "-1" on error. The service is itself the
 * Callback given to FeedService, so its own onSuccess and onError receive the reply. onCreate
 * injects sessionManager and feedService from the application component. The Disposable returned
 * by the fetch is kept in a CompositeDisposable that is created on demand.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.client.FeedService;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.Callback;

import message.model.FeedResponse;

import message.model.StudentMessageRequest;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FeedIntentService extends IntentService implements Callback<FeedResponse> {

    private CompositeDisposable compositeDisposable;
    @Inject
    public AppComponents sessionManager;

    @Inject
    public FeedService feedService;
    public Context appContext;

    public FeedIntentService() {
        super(FeedIntentService.class.getName());
    }

    public CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it, so a fresh one replaces
        // it; the first call also creates it here.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onSuccess(FeedResponse obj) {
        // The response body is not used; only success is signalled.
        broadcastStatus("0");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DefaultApplication app = (DefaultApplication) appContext;
        app.getAppComponents().feedService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The user comes from AppComponents.getInstance rather than from the injected
        // sessionManager.
        User user = AppComponents.getInstance(this).getUser();

        if (user == null) return;

        // build up the feed request message in order to get the feed list
        StudentMessageRequest feedRequest = new StudentMessageRequest();
        feedRequest.setToken(user.getToken());
        // Along with the user's token, the request sends a fixed app version string and type 1.
        feedRequest.setAppVersion("10.0.11");
        feedRequest.setType(1);

        // This local variable shadows the injected field of the same name. It holds the
        // subscription handle, which is kept so that it can be disposed.
        Disposable feedService = this.feedService.fetchNewsList(user, feedRequest, this);

        getCompositeDisposable().add(feedService);
    }

    @Override
    public void onError(Exception exception) {
        broadcastStatus("-1");
    }

    private void broadcastStatus(String status) {
        Intent localIntent =
                new Intent("FeedIntentService.BROADCAST_ACTION")
                        .putExtra("FeedIntentService.STATUS_REQUEST", status);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }

}
