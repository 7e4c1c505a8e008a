/*
 * The project's stand-in for Firebase's FirebaseInstanceId: Firebase's service can't be reached
 * here, so this one makes the app's own instance id and push token on this device. Only the
 * members that the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString();
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The instance id of this app installation. */
    public String getId() {
        return id;
    }

    /** The push token of this installation, the same for every call. */
    public String getToken() {
        return token;
    }
}
