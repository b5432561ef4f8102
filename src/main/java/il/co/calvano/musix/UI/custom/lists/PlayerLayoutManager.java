/*
 * A horizontal, non-reversed LinearLayoutPagerManager that lays out extra content beyond the
 * visible area.
 */
package il.co.calvano.musix.UI.custom.lists;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.custom.lists.carousel.LinearLayoutPagerManager;

public class PlayerLayoutManager extends LinearLayoutPagerManager {
    public PlayerLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false, 1f);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Lays out two screen widths of extra content beyond the visible area, so neighbouring
        // items are already built before they scroll in.
        return App.get().screenWidth * 2;
    }
}
