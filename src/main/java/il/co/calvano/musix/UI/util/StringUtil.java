/*
 * Resource and text helpers: one turns a typed array resource into resource IDs, two look up IDs
 * by name, and one parses HTML into a Spanned on both old and new API levels.
 */
package il.co.calvano.musix.UI.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.text.Html;
import android.text.Spanned;

import il.co.calvano.musix.UI.App;

import java.lang.reflect.Field;

public class StringUtil {

    public static int[] parseIntegerArray(@ArrayRes int resId) {
        Resources res = App.get().getResources();
        TypedArray array = res.obtainTypedArray(resId);
        int[] drawables = new int[array.length()];
        for (int i = 0; i < drawables.length; i++) {
            // Entries that are not resource references become 0.
            drawables[i] = array.getResourceId(i, 0);
        }

        // The TypedArray is recycled only after all IDs have been copied out.
        array.recycle();
        return drawables;
    }

    @SuppressWarnings("unused")
    public static int getResId(String resource) {
        // Searches only the platform's own "android" drawables, not the app's, and returns 0 when
        // the name is not found.
        return Resources.getSystem().getIdentifier(resource, "drawable", "android");
    }

    @SuppressWarnings("unused")
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            // For a static field the argument passed to getInt is ignored. Any reflection failure
            // returns -1.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static Spanned fromHtml(String htmlStr){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, fromHtml requires a mode flag; legacy mode matches the older
            // single-argument call.
            return Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlStr);
        }
    }
}
