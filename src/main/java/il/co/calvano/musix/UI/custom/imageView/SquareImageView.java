/*
 * An image view measured as a square. Its side comes from the width in portrait and from the
 * height in landscape, as App.isLandscape() reports.
 */
package il.co.calvano.musix.UI.custom.imageView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import il.co.calvano.musix.UI.App;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both branches measure normally first so a measured size exists, then copy one side onto
        // the other. For example, a measured 300x200 becomes 300x300 in portrait and 200x200 in
        // landscape.
        if (!App.isLandscape()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = getMeasuredHeight();
            setMeasuredDimension(height, height);
        }
    }
}
