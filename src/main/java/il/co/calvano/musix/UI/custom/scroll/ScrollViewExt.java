/*
 * Forwards every scroll change of a ScrollView to at most one listener, without the offsets;
 * setting a listener replaces the previous one.
 */
package il.co.calvano.musix.UI.custom.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells one listener about every scroll change.
 */
public class ScrollViewExt extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged();
    }

    private ScrollViewListener scrollViewListener;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void removeScrollViewListener() {
        scrollViewListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is forwarded while no listener is set, as after removeScrollViewListener.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged();
        }
    }
}
