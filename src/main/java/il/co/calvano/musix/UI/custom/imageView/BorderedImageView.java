/*
 * Draws the image as usual, then strokes a white rectangle along the padded content edge on top of
 * it as a border.
 */
package il.co.calvano.musix.UI.custom.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BorderedImageView extends AppCompatImageView {

    private Paint mBorderPaint;

    public BorderedImageView(Context context) {
        super(context);
    }

    public BorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is built on first draw and reused afterwards. Its width is 1 dp in pixels, for
        // example 3 px at density 3.0.
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setColor(0xFFFFFFFF);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setFilterBitmap(true);
            mBorderPaint.setStrokeWidth(1.0f * getResources().getDisplayMetrics().density);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }

        // Drawn after super.onDraw so the border sits over the image. The right and bottom edges
        // are the canvas size minus padding.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), canvas.getWidth() - getPaddingRight(), canvas.getHeight() - getPaddingBottom(), mBorderPaint);
    }
}
