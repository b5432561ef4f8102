package il.co.calvano.musix.UI.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes bitmaps to files that other apps can be given, for example when sharing.
 */
public class ImageDownloader {

    /**
     * Saves the bitmap as a PNG named fileName in the app's external cache folder, which the
     * FileProvider serves. Returns the file, or null when there is no bitmap or the write fails.
     */
    public static File savePicture(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getExternalCacheDir(), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return file;
        } catch (Exception e) {
            L.logException(e);
            return null;
        }
    }
}
