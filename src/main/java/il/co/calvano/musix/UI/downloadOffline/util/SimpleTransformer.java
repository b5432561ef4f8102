/*
 * Builds a resized image URL from a source URL and a requested size, scaled for the screen ratio
 * and for older Android versions. It returns null for an empty or malformed source.
 */
package il.co.calvano.musix.UI.downloadOffline.util;

import android.os.Build;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.util.ImageResizer;

import java.net.MalformedURLException;
import java.net.URL;

public class SimpleTransformer {

    public String encodeString(String imageUrl, int imageSize) {
        // Caps the requested size at 250 before any scaling.
        if (imageSize > 250) imageSize = 250;
        if (isString(imageUrl)) {
            try {
                int size = (int) (imageSize * App.imgRatio);
                // Compound assignment truncates back to int. With imageSize 300 and imgRatio 2:
                // 250 × 2 = 500, and on SDK 22 or lower 500 × 0.65 = 325.
                size *= additionalResizeParam();
                URL url = new URL(imageUrl);
                return ImageResizer.createUrl(url, size);
            } catch (MalformedURLException e) {
                return null;
            }
        }
        return null;
    }

    private float additionalResizeParam() {
        if (isLowerLollipop())
            return 0.65f;
        return 1f;
    }

    private boolean isLowerLollipop() {
        return Build.VERSION.SDK_INT <= 22;
    }

    public boolean isString(String var) {
        // Also rejects the literal text "null", as well as null and the empty string.
        return var != null && !var.equals("null") && !var.equals("");
    }
}
