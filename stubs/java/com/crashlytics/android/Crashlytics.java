// Stand-in for Crashlytics (com.crashlytics.android), written from the project's callers (App,
// MainPreferences, L): crash reporting. The stand-in writes to the Android log instead of sending
// reports.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user: " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
