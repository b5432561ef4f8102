package il.co.calvano.musix.UI.util.bitmapTransformation.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image. The image is first scaled down by sampling, which
 * makes the blur cheaper and wider, then blurred with a box of the given radius in both
 * directions. The result stays at the reduced size; the target view scales it up.
 */
public class BlurTransformation implements Transformation {

    private static final int DEFAULT_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, DEFAULT_SAMPLING);
    }

    /**
     * The context is not needed by this blur; it is accepted so callers need not change.
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs the rows and writes them transposed, so two passes blur both directions
        // and restore the orientation.
        blurRowsTransposed(pixels, buffer, width, height, radius);
        blurRowsTransposed(buffer, pixels, height, width, radius);

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);

        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return blurred;
    }

    /**
     * Averages each pixel with its radius neighbours on the same row, edges repeated, and writes
     * row y, column x of the input to row x, column y of the output.
     */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + clamp(i, width)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int leaving = in[row + clamp(x - radius, width)];
                int entering = in[row + clamp(x + radius + 1, width)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : index >= length ? length - 1 : index;
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
