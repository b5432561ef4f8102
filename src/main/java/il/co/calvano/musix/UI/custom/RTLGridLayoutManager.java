package il.co.calvano.musix.UI.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that fills each row from right to left, whatever the layout direction of the list.
 */
public class RTLGridLayoutManager extends GridLayoutManager {

    public RTLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
