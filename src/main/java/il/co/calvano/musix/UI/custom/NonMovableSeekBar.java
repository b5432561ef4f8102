package il.co.calvano.musix.UI.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A seek bar that only shows a value: touches are ignored, so only setProgress moves it.
 */
public class NonMovableSeekBar extends AppCompatSeekBar {

    public NonMovableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
