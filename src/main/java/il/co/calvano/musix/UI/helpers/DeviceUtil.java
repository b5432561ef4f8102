package il.co.calvano.musix.UI.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts sent to the servers.
 */
public class DeviceUtil {

    /**
     * The device's ANDROID_ID, a hex string that is safe to put into a query as it is.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
