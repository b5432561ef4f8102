// Stand-in for Firebase Instance ID (com.google.firebase.iid), written from the project's caller
// FcmIDListenerService: the service told when the push token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * A plain service. The stand-in token never changes for a running process, so onTokenRefresh is
 * not called by it.
 */
public abstract class FirebaseInstanceIdService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the token of {@link FirebaseInstanceId} has changed.
     */
    public void onTokenRefresh() {
    }
}
