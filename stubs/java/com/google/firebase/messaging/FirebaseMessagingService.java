// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written from the
// project's caller FcmIntentService: the service that receives push messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain started service. A start intent with extras is a message: its string extras are the
 * message data, handed to onMessageReceived on the main thread.
 */
public abstract class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called for each message received.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
