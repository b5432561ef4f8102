/*
 * A bordered image view whose height follows its width, so it lays out as a square.
 */
package il.co.calvano.musix.UI.custom.imageView;

import android.content.Context;
import android.util.AttributeSet;

public class BorderedSquareImageView extends BorderedImageView {

    public BorderedSquareImageView(Context context) {
        super(context);
    }

    public BorderedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes height obey the same constraint. For
        // example, an exact 120 px width gives 120x120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
