/*
 * Makes a linear RecyclerView layout manager lay out items beyond the visible area, sized from the
 * app-wide screenHeight value held on App. The constructors only pass their arguments through to
 * LinearLayoutManager.
 */
package il.co.calvano.musix.UI.util.view.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import il.co.calvano.musix.UI.App;

/**
 * Lays out one extra screen height of items beyond the visible area
 * for smoother scrolling.
 */
public class DoubleCacheLinearLayoutManager extends LinearLayoutManager {

    public DoubleCacheLinearLayoutManager(Context context) {
        super(context);
    }

    public DoubleCacheLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DoubleCacheLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return App.get().screenHeight;
    }

}
