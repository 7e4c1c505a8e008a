/*
 * The project's stand-in for Firebase's FirebaseInstanceIdService: Firebase can't be reached here,
 * so nothing refreshes the instance id and onTokenRefresh is not called. Only the members that the
 * app calls.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the push token of this installation has changed. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
