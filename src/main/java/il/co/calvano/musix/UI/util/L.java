/*
 * Thin logging wrapper. Error logs always go to Logcat, while debug logs are compiled out by the
 * DEBUG flag. logException also prints the exception and its direct cause, and reports the
 * exception to Crashlytics when the device is online.
 */
package il.co.calvano.musix.UI.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.util.connection.Connectivity;

public class L {
    /**
     * While false, every d(...) overload does nothing.
     */
    private static final boolean DEBUG = false;

    public static void e(String tag, String text) {
        Log.e(tag, text);
    }

    public static void d(String tag, String text) {
        if (DEBUG) {
            Log.d(tag, text);
        }
    }

    public static void d(Object tag, String text) {
        if (DEBUG) {
            // Uses the runtime class name of the object passed as tag.
            Log.d(tag.getClass().getSimpleName(), text);
        }
    }

    public static void d(Class tag, String text) {
        if (DEBUG) {
            Log.d(tag.getSimpleName(), text);
        }
    }

    public static void logException(Throwable e){
        // A null throwable only logs a placeholder and is never sent to Crashlytics.
        if (e == null){
            Log.e("LOG_ERROR", "Error: " + "OOPS.... UNKNOWN, NULL");
            return;
        }
        Log.e("LOG_ERROR", "Error: " + e.getMessage());
        e.printStackTrace();

        Throwable cause = e.getCause();
        if (cause != null) {
            Log.e("LOG_ERROR", "Error Cause: " + cause.getMessage());
            cause.printStackTrace();
        }
        // The exception is reported to Crashlytics only when a network connection is present.
        if (Connectivity.isConnected(App.get())) {
            Crashlytics.logException(e);
        }
    }


}
