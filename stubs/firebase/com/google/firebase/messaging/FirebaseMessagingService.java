/*
 * The project's stand-in for Firebase's FirebaseMessagingService: Firebase can't be reached here.
 * As Firebase's own service does, it hands each message intent it is started with (its data as
 * the intent's extras) to onMessageReceived, then stops. Only the members that the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** The action Firebase starts the app's messaging service with. */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    /** The action of a message as the push channel delivers it. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** Called for each push message received. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (ACTION_MESSAGING_EVENT.equals(intent.getAction())
                || ACTION_RECEIVE.equals(intent.getAction()))) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
