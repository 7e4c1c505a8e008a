/*
 * The project's stand-in for Firebase's FirebaseMessagingService: Firebase can't be reached here,
 * so no push message arrives and onMessageReceived is not called by Firebase. Only the members
 * that the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message received. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
