package il.co.calvano.musix.UI.custom.lists.carousel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that sizes every child so that itemsPerPage children fill the list along
 * its orientation. For example, 4 items per page in a 1000 px wide list gives 250 px per child,
 * margins included.
 */
public class LinearLayoutPagerManager extends LinearLayoutManager {

    private float itemsPerPage;

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout, float itemsPerPage) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = itemsPerPage;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Kept at 0 or more, because negative sizes mean MATCH_PARENT or WRAP_CONTENT.
        if (getOrientation() == HORIZONTAL) {
            int space = getWidth() - getPaddingLeft() - getPaddingRight();
            lp.width = Math.max(0, Math.round(space / itemsPerPage) - lp.leftMargin - lp.rightMargin);
        } else {
            int space = getHeight() - getPaddingTop() - getPaddingBottom();
            lp.height = Math.max(0, Math.round(space / itemsPerPage) - lp.topMargin - lp.bottomMargin);
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
