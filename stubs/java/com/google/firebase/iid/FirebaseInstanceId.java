// Stand-in for Firebase Instance ID (com.google.firebase.iid), written from the project's caller
// RegisterWithFcmServiceTask: the push token of this app instance.
package com.google.firebase.iid;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * The token is a random UUID made on first use and kept for the life of the process.
 */
public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    @Nullable
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
