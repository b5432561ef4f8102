// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.util), written from the project's
// callers (MusicPlayer, HttpInterceptor): helpers.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /**
     * e.g. "musix/1.0 (Linux;Android 15)": the name, the app's version name and the Android
     * release.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
