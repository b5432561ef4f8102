/*
 * Checks and requests Android runtime permissions, treating all permissions as granted on API 22
 * and below. checkPermissions requests the missing ones through the given activity under
 * REQUEST_PERMISSIONS. The single-permission checks use the application context, and a missing
 * storage permission schedules a dialog.
 */
package il.co.calvano.musix.UI.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * Request code passed to requestPermissions, so the activity's result callback can recognise
     * these requests.
     */
    public static final int REQUEST_PERMISSIONS = 0;

	public static boolean checkPermissions(Activity activity, String... permissions) {
		boolean requestPermissions = false;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			List<String> listPermissionsNeeded = new ArrayList<>();
			for (String permission : permissions) {
				if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					listPermissionsNeeded.add(permission);
				}
			}

			if (!listPermissionsNeeded.isEmpty()) {
				// Only the missing permissions are requested. True means a request was issued, so
				// callers should wait for the activity's result.
				activity.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PermissionManager.REQUEST_PERMISSIONS);
                requestPermissions = true;
            }
		}
        return requestPermissions;
    }

    public static boolean isPhonePermissionGranted() {
        return checkPermission(Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean isStoragePermissionGranted() {
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermission(String permission) {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

	public static boolean showMessageIfNeeded() {
		if (!isStoragePermissionGranted()) {
			// Posted to the main looper so the dialog opens on the UI thread whichever thread
			// calls this; true means the dialog was scheduled, not that it was answered.
			new Handler(Looper.getMainLooper()).post(() -> CoreActivity.sActivity.showStoragePermissionsDialog());
			return true;
		}
		return false;
	}
}
