package il.co.calvano.musix.UI.util.bitmapTransformation.round;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that crops an image to an oval (or keeps its rectangle) and
 * can draw a border along the edge. Needs no Context, so it can be built in static fields.
 */
public class RoundedTransformationBuilder {

    private boolean oval = false;
    private int borderColor = Color.BLACK;
    private float borderWidth = 0;

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public RoundedTransformationBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    /**
     * The width is converted to pixels with the system display metrics.
     */
    public RoundedTransformationBuilder borderWidthDp(float width) {
        this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                Resources.getSystem().getDisplayMetrics());
        return this;
    }

    public Transformation build() {
        final boolean oval = this.oval;
        final int borderColor = this.borderColor;
        final float borderWidth = this.borderWidth;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = source.getWidth();
                int height = source.getHeight();
                Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                imagePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF bounds = new RectF(0, 0, width, height);
                if (oval) {
                    canvas.drawOval(bounds, imagePaint);
                } else {
                    canvas.drawRect(bounds, imagePaint);
                }

                if (borderWidth > 0) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setColor(borderColor);
                    borderPaint.setStrokeWidth(borderWidth);
                    // The stroke is centred on its path, so the path is inset by half the width to
                    // keep the whole border inside the image.
                    RectF borderBounds = new RectF(bounds);
                    borderBounds.inset(borderWidth / 2, borderWidth / 2);
                    if (oval) {
                        canvas.drawOval(borderBounds, borderPaint);
                    } else {
                        canvas.drawRect(borderBounds, borderPaint);
                    }
                }

                // Picasso requires the source to be recycled when a new bitmap is returned.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                return "RoundedTransformation(oval=" + oval + ", borderWidth=" + borderWidth
                        + ", borderColor=" + borderColor + ")";
            }
        };
    }
}
