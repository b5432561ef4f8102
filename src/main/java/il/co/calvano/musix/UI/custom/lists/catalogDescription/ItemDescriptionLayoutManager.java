/*
 * Lays out a vertical list in which adapter position 0 is a collapsible description view and
 * positions from 1 on are full-width items stacked top to bottom. Each layout pass and each scroll
 * runs fill. It caches and detaches the attached children by position, then applies the pending
 * change, insert, remove, scroll-to and description flags that the adapter callbacks and
 * scrollToPosition set. It then lays out downward and upward from an anchor item and recycles what
 * was not reused. The description fills the space between the list top and item 1, and
 * scrollVerticallyInternal clamps scrolling so item 1 stops at the top or just above the bottom.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.PaginationLayoutManager;

public class ItemDescriptionLayoutManager extends RecyclerView.LayoutManager implements PaginationLayoutManager {

    //<editor-fold desc="Properties">
    protected final static String TAG = "ItemDescriptionLayoutManager";
    /**
     * Holds attached children keyed by adapter position during fill; entries are removed when
     * reattached, and whatever remains at the end goes to recycleViews.
     */
    protected SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Set by descriptionItemChanged and cleared by the next fill, which then remeasures the capped
     * description height.
     */
    protected boolean isDescriptionItemChanged = false;
    /**
     * Set by onItemsChanged; makes the next fill remove every cached child instead of reusing it.
     */
    protected boolean isItemsChanged = false;
    /**
     * Range of the inserted item/s
     * first index is the position, second index is the amount of items
     */
    protected int[] insertedItemsParametres;
    /**
     * Range of the removed item/s
     * first index is the position, second index is the amount of items
     */
    protected int [] removedItemsParametres;
    /**
     * Position of the item to scroll to
     * Only initialized when the scroll to was requested
     */
    protected int mScrollPosition = -1;
    protected boolean isDescriptionEnabled = true;
    /**
     * -1 until first measured; fill resets it to 0 to force a new measurement, since
     * calcMaxDescriptionHeight only skips positive values.
     */
    protected int mDescriptionMaxHeight = -1;
    //retrieve it from resources
    protected  int mMaxDescriptionSwipeOffset = App.get().getResources().getDimensionPixelOffset(R.dimen.catalog_description_scroll_offset);
    //</editor-fold>

    //<editor-fold desc="Layout Manager implementation">
    public ItemDescriptionLayoutManager() {
        // Auto-measure lets RecyclerView size itself with wrap_content dimensions by running
        // layout passes through this manager.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout pass, including the one requested by scrollToPosition, goes through fill,
        // which consumes the pending flags.
        fill(recycler);
    }

    protected void fill(RecyclerView.Recycler recycler ) {

        // The anchor is the highest visible non-description child; it is found before detaching,
        // and its decorated top later sets where filling restarts.
        View anchorView = getAnchorView();

        //cache all the existing views to a map
        viewCache.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int pos = getPosition(view);
            viewCache.put(pos, view);
        }

        // Temporarily detach all views.
        for (int i = 0; i < viewCache.size(); i++) {
            // Detached views keep their bounds and can be reattached later in this pass without
            // being fetched again.
            detachView(viewCache.valueAt(i));
        }

        // With the description disabled, item 1 sitting below the top edge is not kept as anchor,
        // so fillBottom restarts at item 1 from y 0 and closes the gap.
        if (!isDescriptionEnabled) {
            if (anchorView != null && getPosition(anchorView) == 1 && getDecoratedTop(anchorView) > 0)
                anchorView = null;
        }

        // After a full data-set change every old view is dropped, so filling fetches fresh views
        // for each position.
        if (isItemsChanged) {

            for (int i = 0; i < viewCache.size(); i++) {
                // Remove when it was not reattached to a new position
                removeView(viewCache.valueAt(i));
            }

            isItemsChanged = false;
            viewCache.clear();
        }

        if (insertedItemsParametres != null && anchorView != null) {

            int anchorViewPosition = getPosition(anchorView);
            int startPosition = insertedItemsParametres[0];
            // The range is inclusive: an insert at 3 with count 2 covers positions 3 to 4.
            int endPosition = insertedItemsParametres[0] + insertedItemsParametres[1] - 1;

            // If the anchor falls inside the inserted range, a view fetched for that position
            // replaces it at the same top so content does not jump.
            if (anchorViewPosition >= startPosition && anchorViewPosition <= endPosition)
                anchorView = addNewAnchorView(anchorViewPosition, recycler, getDecoratedTop(anchorView));

            // Cached views at inserted positions are removed so those positions are fetched afresh
            // during filling.
            while (startPosition <= endPosition) {

                View cachedView = viewCache.get(startPosition);
                if (cachedView != null)
                    removeView(cachedView);
                viewCache.delete(startPosition);
                ++startPosition;
            }

            insertedItemsParametres = null;

        }

        if (removedItemsParametres != null && anchorView != null) {

            int anchorViewPosition = getPosition(anchorView);
            int startPosition = removedItemsParametres[0];
            int endPosition = removedItemsParametres[0] + removedItemsParametres[1] - 1;

            if (anchorViewPosition >= startPosition && anchorViewPosition <= endPosition) {

                // An anchor inside the removed range moves past it: removing 3 items at 2 gives
                // position 5, or 1 when the list now holds 5 items or fewer.
                anchorViewPosition = endPosition + 1;

                if (anchorViewPosition >= getItemCount()) {

                    anchorViewPosition = startPosition - 1; //subtract from start position because after the delete we will have one less item, and that why we will have array index out of bound exception.

                    // When no position precedes the removed range either, the pass ends here
                    // without filling.
                    if (anchorViewPosition < 0)
                        return;
                }

                anchorView = addNewAnchorView(anchorViewPosition, recycler, getDecoratedTop(anchorView));
            }

            // The removed range is dropped from the cache too, so those views are not reattached.
            while (startPosition <= endPosition) {

                View cachedView = viewCache.get(startPosition);
                if (cachedView != null)
                    removeView(cachedView);
                viewCache.delete(startPosition);
                ++startPosition;
            }

            removedItemsParametres = null;

        }

        // mScrollPosition is already shifted past the description by scrollToPosition.
        if (mScrollPosition != -1){

            View layoutScrollTo = viewCache.get(mScrollPosition);
            if (layoutScrollTo == null) {
                try {
                    // An out-of-range position is printed and the request dropped, leaving the
                    // normal anchor in place.
                    layoutScrollTo = recycler.getViewForPosition(mScrollPosition);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    mScrollPosition = -1;
                }

                // Doing a simple add and detach will not perform layout, will just
                // make it appear in the view cache, so that when we do requestLayout the
                // subsequent onLayoutChildren can use this view in the layout.
                if (layoutScrollTo != null) {
                    viewCache.put(mScrollPosition, layoutScrollTo);
                    addView(layoutScrollTo, 0);
                    detachView(layoutScrollTo);
                }
            }

            // The target becomes the anchor at the list top, and filling runs down and up from it.
            if (layoutScrollTo != null)
                anchorView = initAnchorViewWhenScroll(layoutScrollTo, recycler);


        }

        if(isDescriptionItemChanged){
            //refill description view

            isDescriptionItemChanged = false;

            // Zero is enough to force remeasuring, because calcMaxDescriptionHeight skips only
            // when the value is positive.
            this.mDescriptionMaxHeight = 0;

            // Dropping the cached description makes calcMaxDescriptionHeight and filling fetch
            // position 0 from the recycler, so the changed content is measured.
            viewCache.remove(0);

        }


        // Computes the description height cap before filling; getDescriptionMaxHeight exposes it
        // to the snap helper.
        initFillingParametres(recycler);

        // fillTop does nothing without an anchor, so with no anchor only fillBottom lays out
        // views, starting at item 1 from the top.
        fillBottom(anchorView, recycler);
        fillTop(anchorView, recycler);


        // Finally, remove leftover junk
        recycleViews(viewCache, recycler);
    }

    /**
     * Measures the scroll target at full width and natural height, places it at the list top, and
     * clears the request so later passes do not jump back.
     */
    protected View initAnchorViewWhenScroll(View scrollView, RecyclerView.Recycler recycler){

        mScrollPosition = -1;

        int heightSpec = View
                .MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);

        int widthSpec = View
                .MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
        measureChildWithDecorationsAndMargin(scrollView, widthSpec, heightSpec);

        int measuredHeight = scrollView.getMeasuredHeight();

        // Lay it out
        layoutDecorated(scrollView, 0,0, getWidth(), measuredHeight);

        return scrollView;
    }

    /**
     * When the description is enabled, an unused position 0 stays a child, laid out as an empty
     * rectangle; every other leftover is recycled.
     */
    protected void recycleViews(SparseArray<View> unusedViews, RecyclerView.Recycler recycler) {

        for (int i = 0; i < unusedViews.size(); i++) {
            View v = unusedViews.valueAt(i);
            int position = getPosition(v);
            if (isDescriptionEnabled && position == 0) {
                // keep the description view attached
                attachView(v);
                // Lay it out with zero size
                layoutDecorated(v, 0, 0, 0, 0);
            } else {
                recycler.recycleView(v);
            }
        }
    }

    /**
     * The description height is only needed while the description is shown.
     */
    protected void initFillingParametres(RecyclerView.Recycler recycler){
        if (isDescriptionEnabled) {
            calcMaxDescriptionHeight(recycler, this.viewCache);
        }
    }

    /**
     * Calculate description view max height.
     */
    protected void calcMaxDescriptionHeight(RecyclerView.Recycler recycler, SparseArray<View> viewCache) {
        // A positive value means the height is known; descriptionItemChanged forces a new
        // measurement.
        if(mDescriptionMaxHeight > 0)
            return;

        // Prefers the detached cached view so position 0 is not fetched twice.
        View descriptionView = viewCache.get(0);

        if (descriptionView == null) {
            // Scrapped view, get this view explicitly.
            descriptionView = recycler.getViewForPosition(0);
        }

        if(descriptionView == null)
            return;


        int heightSpec = View
                .MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);

        int widthSpec = View
                .MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        measureChildWithDecorationsAndMargin(descriptionView, widthSpec, heightSpec);

        mDescriptionMaxHeight = descriptionView.getMeasuredHeight();

        // Caps the height so mMaxDescriptionSwipeOffset of the list stays below it: with list
        // bottom 1920 and offset 200, a measured 2000 becomes 1720.
        if(mDescriptionMaxHeight > getListsBottom() - mMaxDescriptionSwipeOffset)
            mDescriptionMaxHeight = getListsBottom() - mMaxDescriptionSwipeOffset;
    }


    public void descriptionItemChanged(){
        this.isDescriptionItemChanged = true;
    }


    /**
     * Bottom edge of the content area; the top padding is not subtracted, and children are placed
     * from y 0.
     */
    public int getListsBottom(){

        return getHeight() - getPaddingBottom();

    }

    public int getDescriptionMaxHeight(){
        return mDescriptionMaxHeight;
    }



    /**
     * Walks upward from the item above the anchor, placing each view's bottom on the previous
     * view's top, until a view reaches the top edge or position 0 is placed.
     */
    protected void fillTop(@Nullable View anchorView, RecyclerView.Recycler recycler){

        if(anchorView == null)
            return;

        int anchorPos = getPosition(anchorView);
        int anchorTop = getDecoratedTop(anchorView);
        int currentPos = anchorPos - 1;
        int currentBottom = getDecoratedTop(anchorView);

        boolean bottomPartOnScreen = true;

        int heightSpec = View
                .MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);

        int widthSpec = View
                .MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        while (bottomPartOnScreen && currentPos >= 0 && currentPos < getItemCount() && currentBottom > 0) {
            // Check the cache first, since the cache can contain views that are
            // available to use already. We don't have to recompute positions
            // for them.
            View view = viewCache.get(currentPos);

            if (view != null) {
                attachView(view, 0);
                viewCache.remove(currentPos);
            } else {
                view = recycler.getViewForPosition(currentPos);
                addView(view, 0);
            }

            // Items keep their natural height; the description instead gets exactly the anchor's
            // top as its height, so an anchor top of 400 lays it from 0 to 400.
            if (currentPos != 0) {

                measureChildWithDecorationsAndMargin(view, widthSpec, heightSpec);

                int height = view.getMeasuredHeight();

                // Lay it out
                layoutDecorated(view,  0, currentBottom - height,
                        getWidth(), currentBottom);

            }else if (isDescriptionEnabled) {

                int descriptionHeigthSpec = View
                        .MeasureSpec.makeMeasureSpec(anchorTop, View.MeasureSpec.EXACTLY);

                measureChildWithDecorationsAndMargin(view, widthSpec, descriptionHeigthSpec);

                measureBackground(view);

                // Lay it out
                layoutDecorated(view, 0, 0, getWidth(), currentBottom);

            }

            // Once the description is laid out its top is 0, so the loop ends there.
            currentBottom = getDecoratedTop(view);

            if(currentBottom > 0)
                currentPos--;
            else
                bottomPartOnScreen = false;
        }
    }

    /**
     * Stretches the description background to the full size of the list.
     */
    protected void measureBackground(View view) {
        // The description layout may lack this child, in which case nothing changes.
        View descriptionBackgroundView = view.findViewById(R.id.holder_description_bcg);

        if (descriptionBackgroundView != null) {
            ViewGroup.LayoutParams backgroundViewParams = descriptionBackgroundView.getLayoutParams();
            // The background gets the list's full size whatever height the description currently
            // has.
            backgroundViewParams.height = getHeight();
            backgroundViewParams.width = getWidth();
            descriptionBackgroundView.setLayoutParams(backgroundViewParams);
        }
    }

    /**
     * Lays views downward from the anchor's top, or from item 1 at y 0 without an anchor, stopping
     * after the first view whose bottom passes getListsBottom; with no anchor and fewer than two
     * items nothing is laid out.
     */
    protected void fillBottom(@Nullable View anchorView, RecyclerView.Recycler recycler) {

        int pos ;

        if(anchorView != null ) {
            pos = getPosition(anchorView);
        }else if(getItemCount() >= 2){
            pos = 1;
        }else{
            return;
        }

        int currentTop = anchorView == null ? 0 : getDecoratedTop(anchorView);


        boolean topPartOnScreen = true;

        int heightSpec = View
                .MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);

        int widthSpec = View
                .MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        // When filling starts at item 1 a description view must exist as a child; an uncached one
        // is added here, while a cached one is attached later by fillTop or recycleViews.
        if (isDescriptionEnabled && pos == 1 && getItemCount() > 0) {
            // Check the cache first, since the cache can contain views that are
            // available to use already. We don't have to recompute positions
            // for them.
            View view = viewCache.get(0);
            if (view == null) {
                view = recycler.getViewForPosition(0);
                addView(view);
            }
        }

        while (topPartOnScreen && pos < getItemCount()) {
            // Check the cache first, since the cache can contain views that are
            // available to use already. We don't have to recompute positions
            // for them.
            View view = viewCache.get(pos);

            if (view != null) {
                attachView(view);
                viewCache.remove(pos);
            } else {
                view = recycler.getViewForPosition(pos);
                addView(view);
            }

            measureChildWithDecorationsAndMargin(view, widthSpec, heightSpec);

            int height = view.getMeasuredHeight();

            // Lay it out
            layoutDecorated(view, 0, currentTop, getWidth(), currentTop + height);

            currentTop += height;

            // Example: list bottom 1000, anchor top -100 and items 400 high give tops -100, 300
            // and 700; the third ends at 1100, so three views are placed.
            if (currentTop <= getListsBottom())
                pos++;
            else
                topPartOnScreen = false;
        }
    }


    /**
     * getTopView skips position 0, so the description never serves as anchor.
     */
    public View getAnchorView() {

        return getTopView();
    }

    //</editor-fold>

    public void setDescriptionEnabled(boolean enabled) {
        // Takes effect at the next layout pass; no layout is requested here.
        isDescriptionEnabled = enabled;
    }

    public boolean isDescriptionEnabled() {
        return this.isDescriptionEnabled;
    }


    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Clamps dy, moves children by the clamped amount and refills; returning less than dy tells
     * RecyclerView an edge was reached.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Take leftover dy when hitting bound.
        int leftOverDy = scrollVerticallyInternal(dy);

        // Move views by the remaining dy.
        offsetChildrenVertical(-leftOverDy);

        // Fill remaining or vacated space.
        fill(recycler);
        return leftOverDy;
    }



    /**
     * Returns the part of dy allowed to scroll; negative values move content down toward position
     * 0.
     */
    protected int scrollVerticallyInternal(int dy) {

        // No children means nothing to scroll.
        if (getChildCount() == 0) {
            return 0;
        }

        View topView = getTopView();
        View bottomView = getBottomView();

        int topPosition = getPosition(topView);
        int viewTop = getDecoratedTop(topView);

        int viewBottom = getDecoratedBottom(bottomView);


        int listBottom = getListsBottom();


        if (dy < 0) {
            // Content move down: toward the beginning of the data set
            if (isDescriptionEnabled) {
                // With item 1 at or below the top edge the description is expanding, and item 1's
                // top may go no lower than 10 above the list bottom: list bottom 1000, top 950 and
                // dy -100 give -40, leaving the top at 990.
                if (topPosition == 1 && viewTop >= 0) {
                    //description is going below scrolling limit
                    if ((viewTop - dy) > (listBottom - 10)) {
                        int d = viewTop - (listBottom - 10);

                        return d;

                    }
                    return dy;
                } else if (topPosition == 1 && viewTop > dy) {
                    // Item 1 partly above the edge stops exactly at 0: top -30 and dy -100 give
                    // -30, so the description expands only on a later scroll.
                    return viewTop;
                } else
                    return dy;
            } else if (getPosition(topView) > 1) {
                return dy;
            } else if (getDecoratedTop(topView) < dy)
                return getDecoratedTop(topView);
            else {
                return dy;
            }

        } else {
            // Content move up: toward the end of the data set

            if (viewTop <= 0 && (viewBottom - viewTop) < getListsBottom()) {  //Important to check will assure that the actual content height always greater than scroll size
                // Content shorter than the list and already at the top does not scroll forward.
                return 0;
            } else if (isDescriptionEnabled && topPosition == 1 && viewTop > 0) {
                // While the description shows, forward scrolling stops once item 1 reaches the
                // top: top 300 with dy 500 yields 300.
                if (dy > viewTop) {
                    return viewTop;
                }
                return dy;
            } else if (getPosition(bottomView) < getItemCount() - 1) {
                // Items remain beyond the last laid-out view, so no bound applies yet.
                return dy;
            } else {
                // fully show the bottom view
                int bottomOverflow = viewBottom - getListsBottom();
                // At the last item, scrolling stops when its bottom meets the list bottom: bottom
                // 1100, list bottom 1000 and dy 250 give 100.
                if (bottomOverflow <= 0) return 0;

                //slowdown hack effect
                if (dy < bottomOverflow)
                    return dy;

                return bottomOverflow;
            }

        }

    }

    /**
     * Search pretty heavy, improve if possible to store top view in some parameter.
     * @return View that is the lowest in the ui, most closed to the scrolling felid bottom side
     */
    protected View getBottomView(){
        // Starting at 0 counts only children extending below y 0; returns null when none do.
        int maxBot = 0;
        View view = null;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            int childBottom = getDecoratedBottom(child);

            if (childBottom > maxBot) {
                view = child;
                maxBot = childBottom;
            }
        }

        return view;
    }

    /**
     * Search pretty heavy, improve if possible to store top view in some parameter.
     * @return View that is the closest to the screen top, work like filler from the top
     */
    public View getTopView(){
        // Starting at the list bottom excludes children that begin below it; with the bottom
        // check, the result is the topmost item at least partly on screen, or null.
        int minTop = getListsBottom();
        View view = null;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            // Skipping the description keeps anchors and first-visible positions on items.
            if (getPosition(child) == 0) {
                continue;
            }

            final int top = getDecoratedTop(child);

            if (getDecoratedBottom(child) >= 0 && top < minTop) {
                view = child;
                minTop = top;
            }
        }

        return view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        // Public positions exclude the description: with 10 adapter items, 0 to 8 are accepted,
        // and position 3 becomes adapter position 4.
        if (position >= 0 && position < getItemCount() - 1) {
            this.mScrollPosition = position + 1;

            requestLayout();
        } else {
            Log.e(TAG, "Cannot scroll to " + position + ", item count is " + getItemCount());
        }
    }

    /**
     * Measures with margins and item-decoration insets taken off the available width and height.
     */
    protected void measureChildWithDecorationsAndMargin(View child, int widthSpec,
                                                          int heightSpec) {
        final Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        widthSpec = updateSpecWithExtra(widthSpec, lp.leftMargin + decorRect.left,
                lp.rightMargin + decorRect.right);
        heightSpec = updateSpecWithExtra(heightSpec, lp.topMargin + decorRect.top,
                lp.bottomMargin + decorRect.bottom);
        child.measure(widthSpec, heightSpec);
    }

    protected int updateSpecWithExtra(int spec, int startInset, int endInset) {
        if (startInset == 0 && endInset == 0) {
            return spec;
        }
        final int mode = View.MeasureSpec.getMode(spec);
        // Only bounded modes shrink: exact 1080 with 16 inset on each side becomes exact 1048,
        // while UNSPECIFIED is returned as given.
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(spec) - startInset - endInset, mode);
        }
        return spec;
    }

    /**
     * Never 0, since getTopView skips the description; -1 when no item is visible.
     */
    public int findFirstVisibleItemPosition() {
        View top = getTopView();
        return top != null? getPosition(top):-1;
    }

    /**
     * Picks the child with the lowest bottom, which may be the description; -1 when no child
     * extends below y 0.
     */
    @Override
    public int findLastVisibleItemPosition() {
        View bottom = getBottomView();
        return bottom != null? getPosition(bottom):-1;
    }

    public int getMaxDescriptionSwipeOffset() {
        return mMaxDescriptionSwipeOffset;
    }

    /**
     * Only sets the flag; views are removed on the next fill.
     */
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {

        isItemsChanged = true;

        super.onItemsChanged(recyclerView);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {

        // A single insert at 0 is taken as the description returning; any other insert is recorded
        // for the next fill, replacing a range not yet processed.
        if(positionStart == 0 && itemCount == 1)
            isDescriptionEnabled = true;
        else {
            insertedItemsParametres = new int[2];
            insertedItemsParametres[0] = positionStart;
            insertedItemsParametres[1] = itemCount;
        }

        super.onItemsAdded(recyclerView, positionStart, itemCount);
    }

    /**
     * Fetches a view for the position from the recycler, measures it at full width and natural
     * height, adds it with its top at the given offset and returns it as the new anchor.
     */
    protected View addNewAnchorView(int anchorViewPosition, RecyclerView.Recycler recycler, int top){

        View anchorView = recycler.getViewForPosition(anchorViewPosition);

        int heightSpec = View
                .MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);

        int widthSpec = View
                .MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        measureChildWithDecorationsAndMargin(anchorView, widthSpec, heightSpec);

        int height = anchorView.getMeasuredHeight();

        addView(anchorView);

        layoutDecorated(anchorView, 0, top, getWidth(), top + height);

        return anchorView;

    }


    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {

        // A single removal at 0 disables the description; any other removal is recorded for the
        // next fill, replacing a range not yet processed.
        if(positionStart == 0 && itemCount == 1) {
            isDescriptionEnabled = false;
        }
        else {
            removedItemsParametres = new int[2];
            removedItemsParametres[0] = positionStart;
            removedItemsParametres[1] = itemCount;
        }

        super.onItemsRemoved(recyclerView, positionStart, itemCount);
    }
}
