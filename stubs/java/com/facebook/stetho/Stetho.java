// Stand-in for Stetho (com.facebook.stetho), written from the project's caller App: a debug bridge
// to Chrome DevTools. The stand-in has no bridge and only logs that it was asked.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "initializeWithDefaults: no inspector in this build");
    }
}
