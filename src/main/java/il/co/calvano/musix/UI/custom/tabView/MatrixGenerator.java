package il.co.calvano.musix.UI.custom.tabView;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds colour filters that paint an icon in one colour and keep its shape (alpha).
 */
public class MatrixGenerator {

    /**
     * For example -1 (white) turns every visible pixel of the icon white.
     */
    public ColorFilter generateMatrix(int color) {
        float alpha = Color.alpha(color) / 255f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, alpha, 0});
        return new ColorMatrixColorFilter(matrix);
    }
}
