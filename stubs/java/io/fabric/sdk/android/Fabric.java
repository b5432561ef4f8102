// Stand-in for Fabric (io.fabric.sdk.android), written from the project's caller App: starts the
// kits. The stand-in only logs which kits were given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
