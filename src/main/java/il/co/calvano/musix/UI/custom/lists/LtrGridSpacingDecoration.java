/*
 * Adds spacing around RecyclerView items placed in a fixed number of columns. It splits each
 * horizontal gap between the two neighbouring items so every column keeps the same width.
 */
package il.co.calvano.musix.UI.custom.lists;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LtrGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int spacingVertical;

    private boolean includeEdge;

    public LtrGridSpacingDecoration(int differentCols, int spacing, boolean includeEdge) {

        spanCount = differentCols;
        this.spacing = spacing;
        this.spacingVertical = spacing;
        this.includeEdge = includeEdge;

    }

    public LtrGridSpacingDecoration(int differentCols, int spacing, int spacingVertical, boolean includeEdge) {

        spanCount = differentCols;
        this.spacing = spacing;
        this.spacingVertical = spacingVertical;
        this.includeEdge = includeEdge;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // Columns follow adapter position left to right, which holds only when every item spans
        // one column.
        int column = position % spanCount;

        if (includeEdge) {

            // Example with spanCount 3 and spacing 30: left/right come out as 30/10, 20/20 and
            // 10/30. The outer edges get 30 and each inner gap totals 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacingVertical;
            }
            outRect.bottom = spacingVertical;


        } else {

            // Without edges the outer sides get 0 while inner gaps still total spacing. With
            // spanCount 3 and spacing 30 this gives 0/20, 10/10 and 20/0, and only rows after the
            // first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacingVertical;
            }

        }

    }

}
