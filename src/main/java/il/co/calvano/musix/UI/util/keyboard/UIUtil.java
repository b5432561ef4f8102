/*
 * Converts dp to pixels with the given context's display metrics; for example, 10dp at density 2
 * gives 20px.
 */
package il.co.calvano.musix.UI.util.keyboard;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for keyboard measurements.
 */
public class UIUtil {

    public static float convertDpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
