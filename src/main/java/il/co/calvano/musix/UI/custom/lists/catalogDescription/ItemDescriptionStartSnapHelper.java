/*
 * Decides where a fling or drag on an ItemDescriptionLayoutManager list settles. findSnapView
 * picks the first visible item when at least half of it shows, otherwise falling back to
 * LinearSnapHelper. calculateDistanceToFinalSnap then returns a vertical distance that collapses
 * or fully expands the description above item 1, or pulls the last item down to the list bottom.
 * Other layout managers get LinearSnapHelper's view choice and a zero distance.
 */
package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Special helper for choosing the holder position to snap. The key difference is that if we have
 * description element it will behave similar to PagerSnapHelper, otherwise it will try to find
 * the top item presented to the screen.
 */
public class ItemDescriptionStartSnapHelper extends LinearSnapHelper {

    /**
     * Created lazily on first use and then reused for every later layout manager.
     */
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns {0, dy}; a positive dy moves content up.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        int distance = 0;

        int[] out = new int[2];
        out[0] = 0;

        if(layoutManager instanceof ItemDescriptionLayoutManager){

            ItemDescriptionLayoutManager customManager = (ItemDescriptionLayoutManager) layoutManager;

            // Both edge views come from the manager's own visible-position lookups, so the top one
            // is never the description.
            View bottomView = customManager.findViewByPosition(customManager.findLastVisibleItemPosition());
            int bottom = customManager.getDecoratedBottom(bottomView);

            int firstItem = customManager.findFirstVisibleItemPosition();

            View topView = customManager.findViewByPosition(firstItem);
            int top = customManager.getDecoratedTop(topView);
            int listBottom = customManager.getListsBottom();

            if(!customManager.isDescriptionEnabled()){
                // With the description disabled, an item below the top edge yields its negated
                // top, and a gap under the last item is closed.
                if(top > 0)
                    distance= -top;
                else if(bottom < listBottom && firstItem>0 && top< 0){
                    // A last bottom of 900 with list bottom 1000 gives -100, moving content down
                    // until the gap closes.
                    distance= -(listBottom-bottom);
                }else
                    distance = 0;


            } else if (layoutManager.getPosition(targetView) == 1) {
                // Item 1's top equals the description's current height.
                top = getVerticalHelper(layoutManager).getDecoratedStart(targetView);

                View pagerView = layoutManager.findViewByPosition(0);

                if (layoutManager.canScrollVertically()) {
                    int maxDescSize = customManager.getMaxDescriptionSwipeOffset();
                    int descHeigth = customManager.getDescriptionMaxHeight();
                    distance = distanceToStart(
                            pagerView,
                            top,
                            customManager.getListsBottom(),
                            maxDescSize,
                            descHeigth
                    );
                } else {
                    distance = 0;
                }
            } else if(bottom < listBottom && firstItem>0 && top< 0){
                // The same bottom-gap rule applies when the description is enabled but the target
                // is not item 1.
                distance = -(listBottom-bottom);
            }else
                distance = 0;

        }else{
            distance = 0;
        }

        out[1] = distance;
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof ItemDescriptionLayoutManager) {

            if (layoutManager.canScrollHorizontally()) {
                return getStartView(layoutManager, getHorizontalHelper(layoutManager));
            }

            return getStartView(layoutManager, getVerticalHelper(layoutManager));
        }
        else
            return super.findSnapView(layoutManager);
    }

    /**
     * Snaps item 1 either to the list top, collapsing the description, or down to the description
     * limit, showing it fully.
     */
    private int distanceToStart(
            View targetView,
            int currentViewTopPosition,
            int droidLayoutHeight,
            int swipePadding,
            int descriptionViewHeigth
    ) {

        // Item 1 at or above the top edge needs no snap.
        if (currentViewTopPosition <= 0) {
            return 0;
        }

        int limitHeigth = Math.min(droidLayoutHeight - swipePadding, descriptionViewHeigth);

        // With list bottom 1000, offset 200 and description 600 the limit is 600; top 250 is under
        // half, so 250 collapses it, while top 400 gives -200, moving item 1 down to 600.
        if (currentViewTopPosition < limitHeigth / 2) {
            return currentViewTopPosition;
        }
        return currentViewTopPosition - limitHeigth;
    }

    private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        if (layoutManager instanceof ItemDescriptionLayoutManager) {

            ItemDescriptionLayoutManager droidLayoutManager = (ItemDescriptionLayoutManager) layoutManager;
            // The first visible position excludes the description, so this branch never snaps to
            // it.
            int firstChildPosition = droidLayoutManager.findFirstVisibleItemPosition();
            if (firstChildPosition == RecyclerView.NO_POSITION)
                return null;

            View child = layoutManager.findViewByPosition(firstChildPosition);
            // An item 400 high qualifies once its bottom is at least 200 and above 0.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                // At least half of the item is in the view.
                return child;
            }
        }
        // Otherwise fall back to the default snap view.
        return super.findSnapView(layoutManager);
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

}
