/*
 * Places list items in a vertical stack, each item except item 0 taking one full getListsBottom()
 * height at a shared column width, while item 0, the description, fills whatever space is left
 * above them. That shared width comes from measuring an item with an unconstrained width, and it
 * is cached together with the height used. A path that finds the width unset or the height changed
 * measures again. initAnchorViewWhenScroll and fillBottom also recompute the capped description
 * text height for the new width. fillBottom places only the anchor item, and fillTop walks upward
 * from it until the top edge is reached.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;

public class LandscapeItemDescriptionLayoutManager extends ItemDescriptionLayoutManager {

    /**
     * Natural width of an item, reused as the exact width for every item and for the description
     * text; zero or less means it has not been measured yet.
     */
    private int mHeaderWidth;
    /**
     * The getListsBottom() value at the last width measure; a mismatch forces a new measure, e.g.
     * 800 stored against a new 600.
     */
    private int mOldHeight;

    /**
     * Initializes the anchor view when scrolling.
     * The header is measured again only when the list height changes; its width is kept
     * and used to measure the description view.
     */
    @Override
    protected View initAnchorViewWhenScroll(View anchorView, RecyclerView.Recycler recycler) {
        // Every non-description item is exactly one list height tall.
        int heightSpec = MeasureSpec.makeMeasureSpec(getListsBottom(), MeasureSpec.EXACTLY);
        mScrollPosition = RecyclerView.NO_POSITION;
        if (mHeaderWidth <= 0 || mOldHeight != getListsBottom()) {
            mOldHeight = getListsBottom();
            // An UNSPECIFIED width lets the item report its natural width, which becomes the
            // shared column width.
            measureChildWithDecorationsAndMargin(anchorView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED),
                    heightSpec);
            mHeaderWidth = anchorView.getMeasuredWidth();
            // The description height depends on the width, so it is recomputed whenever the width
            // changes.
            calcMaxDescriptionHeight(recycler,viewCache,mHeaderWidth);
        }
        // Measured a second time with an EXACTLY width so the item matches the cached column
        // width, including when no new measure was needed.
        measureChildWithDecorationsAndMargin(anchorView, MeasureSpec.makeMeasureSpec(mHeaderWidth, MeasureSpec.EXACTLY),
                heightSpec);
        layoutDecorated(anchorView, 0, 0, mHeaderWidth, getListsBottom());
        return anchorView;
    }

    /**
     * Fills views above the anchor view while there is space left at the top.
     * The item at position 0 is laid out over the remaining space and gets its
     * background sized by measureBackground.
     * The measuring and header width calculation is the same as in initAnchorViewWhenScroll.
     */
    @Override
    protected void fillTop(@Nullable View anchorView, RecyclerView.Recycler recycler) {
        if (anchorView == null) {
            return;
        }
        // Filling starts at the item just above the anchor.
        int anchorIndex = getPosition(anchorView) - 1;
        int bottom = getDecoratedTop(anchorView);
        int heightSpec = MeasureSpec.makeMeasureSpec(getListsBottom(), MeasureSpec.EXACTLY);
        boolean cont = true;
        while (cont && anchorIndex >= 0 && anchorIndex < getItemCount() && bottom > 0) {
            // A cached view is reattached without rebinding, and only positions missing from the
            // cache come from the recycler.
            View view = viewCache.get(anchorIndex);
            if (view != null) {
                // Index 0 keeps the children ordered from top to bottom while items are added
                // above.
                attachView(view, 0);
                viewCache.remove(anchorIndex);
            } else {
                view = recycler.getViewForPosition(anchorIndex);
                addView(view, 0);
            }
            if (anchorIndex != 0) {
                if (mHeaderWidth <= 0 || mOldHeight != getListsBottom()) {
                    mOldHeight = getListsBottom();
                    measureChildWithDecorationsAndMargin(view, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED),
                            heightSpec);
                    mHeaderWidth = view.getMeasuredWidth();
                }
                measureChildWithDecorationsAndMargin(view, MeasureSpec.makeMeasureSpec(mHeaderWidth, MeasureSpec.EXACTLY),
                        heightSpec);
                // The slot ends at the current bottom, so its top can go negative, e.g. bottom 500
                // and list height 800 give top -300, which ends the loop.
                layoutDecorated(view, 0, bottom - getListsBottom(), mHeaderWidth, bottom);
            } else if (isDescriptionEnabled) {
                // Item 0 gets exactly the space left above the previous item, however small.
                int heightHeader = MeasureSpec.makeMeasureSpec(bottom, MeasureSpec.EXACTLY);
                measureChildWithDecorationsAndMargin(view, MeasureSpec.makeMeasureSpec(mHeaderWidth, MeasureSpec.EXACTLY),
                        heightHeader);
                measureBackground(view);
                layoutDecorated(view, 0, 0, getWidth(), bottom);
            }

            // The next item goes above the one just placed, and filling stops once that top
            // reaches 0 or less.
            bottom = getDecoratedTop(view);
            if (bottom > 0) {
                anchorIndex--;
            } else {
                cont = false;
            }
        }
    }

    /**
     * Lays out the item at the anchor position (position 1 when there is no anchor).
     * With the description enabled, the item at position 0 is added as well when it is not cached.
     */
    @Override
    protected void fillBottom(@Nullable View anchorView, RecyclerView.Recycler recycler) {
        int anchorIndex;
        if (anchorView != null) {
            anchorIndex = getPosition(anchorView);
        } else {
            // With fewer than two items there is no list item after the description to place.
            if (getItemCount() < 2) {
                return;
            }
            anchorIndex = 1;
        }

        int top;
        if (anchorView == null) {
            top = 0;
        } else {
            top = getDecoratedTop(anchorView);
        }

        // When the fill starts at item 1, item 0 is added so the description is present above it,
        // unless it is held in the cache.
        if (isDescriptionEnabled && anchorIndex == 1 && getItemCount() > 0 && viewCache.get(0) == null) {
            View view = recycler.getViewForPosition(0);
            addView(view);
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(getListsBottom(), MeasureSpec.EXACTLY);
        if (anchorIndex < getItemCount()) {
            View view;
            view = viewCache.get(anchorIndex);
            if (view != null) {
                attachView(view);
                viewCache.remove(anchorIndex);
            } else {
                view = recycler.getViewForPosition(anchorIndex);
                addView(view);
            }

            // Besides the unset or changed width check, a new measure also needs top <=
            // getListsBottom() - getMaxDescriptionSwipeOffset(); e.g. with 800 and 200 it happens
            // only while top is 600 or less.
            if ((mHeaderWidth <= 0 || mOldHeight != getListsBottom()) && (top <= (getListsBottom() - getMaxDescriptionSwipeOffset()))) {
                mOldHeight = getListsBottom();
                measureChildWithDecorationsAndMargin(view, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED),
                        heightSpec);
                mHeaderWidth = view.getMeasuredWidth();
                calcMaxDescriptionHeight(recycler,viewCache,mHeaderWidth);
            }

            measureChildWithDecorationsAndMargin(view, MeasureSpec.makeMeasureSpec(mHeaderWidth, MeasureSpec.EXACTLY),
                    heightSpec);
            // The anchor is laid out from its current top and spans one list height.
            layoutDecorated(view, 0, top, mHeaderWidth, top + getListsBottom());
        }
    }

    /**
     * Sizes the background view to the full height and the header width.
     */
    @Override
    protected void measureBackground(View view) {
        View background = view.findViewById(R.id.holder_description_bcg);
        if (background != null) {
            ViewGroup.LayoutParams params = background.getLayoutParams();
            // The background spans the full layout height, not only getListsBottom().
            params.height = getHeight();
            params.width = mHeaderWidth;
            background.setLayoutParams(params);
        }
    }

    /**
     * Measures item 0's text at the given width with no height limit, then caps it. For example,
     * text measuring 900 with getListsBottom() 800 and mMaxDescriptionSwipeOffset 200 is capped to
     * 600.
     */
    private void calcMaxDescriptionHeight(RecyclerView.Recycler recycler, SparseArray<View> viewCache, int headerWidth) {
        View view = viewCache.get(0);
        // Item 0 comes from the cache when present, otherwise from the recycler.
        if (view == null) {
            view = recycler.getViewForPosition(0);
        }
        if (view == null) {
            return;
        }
        View text = view.findViewById(R.id.holder_description_text);

        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED);
        text.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), heightSpec);
        mDescriptionMaxHeight = text.getMeasuredHeight();
        if (mDescriptionMaxHeight > (getListsBottom() - mMaxDescriptionSwipeOffset)) {
            mDescriptionMaxHeight = getListsBottom() - mMaxDescriptionSwipeOffset;
        }
    }

    /**
     * Does nothing here; the width-taking overload does this work.
     */
    @Override
    protected void calcMaxDescriptionHeight(RecyclerView.Recycler recycler, SparseArray<View> viewCache) {
    }
}
