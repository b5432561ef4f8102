// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written from the
// project's caller FcmIntentService: one received push message.
package com.google.firebase.messaging;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    @NonNull
    private final Map<String, String> data;

    public RemoteMessage(@NonNull Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * The key/value data the message carries.
     */
    @NonNull
    public Map<String, String> getData() {
        return data;
    }
}
