/*
 * Snaps a horizontal list so the chosen item's start lands one carousel margin, or zero, from the
 * start padding. For layout managers implementing ICarouselLayoutManager, it picks the first
 * visible item when at least half of it shows and the next one otherwise. It skips snapping once
 * the last item is completely visible. Other layout managers fall back to LinearSnapHelper.
 */
package il.co.calvano.musix.UI.custom.lists.carousel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;

public class CarouselStartSnapHelper extends LinearSnapHelper {

    private int firstItemLeftMargin;
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    public CarouselStartSnapHelper(boolean carousel) {
        // Zero for non-carousel lists, so items snap flush to the padding.
        firstItemLeftMargin = carousel ? App.get().getResources().getDimensionPixelOffset(R.dimen.carousel_margin) : 0;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns the x and y scroll needed; each axis is 0 unless the layout manager scrolls along
     * it.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // A LinearLayoutManager does not implement ICarouselLayoutManager, so getStartView hands
        // it back to the default search.
        boolean isComputerLayoutManager = layoutManager instanceof CarouselLayoutManager;
        if (isComputerLayoutManager || layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return getStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return getStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: start 100, margin 30 and padding 0 give a scroll of 70, so the item stops 30
        // pixels in.
        return helper.getDecoratedStart(targetView) - firstItemLeftMargin - helper.getStartAfterPadding();
    }

    private View getStartView(RecyclerView.LayoutManager layoutManager,
                              OrientationHelper helper) {
        if (layoutManager instanceof ICarouselLayoutManager) {
            ICarouselLayoutManager computerLayoutManager = (ICarouselLayoutManager) layoutManager;
            int firstVisiblePosition = computerLayoutManager.findFirstVisibleItemPosition();
            boolean isLastItem = computerLayoutManager.findLastCompletelyVisibleItemPosition() == computerLayoutManager.getItemCount() - 1;
            // No visible item, or the last item already fully shown: nothing to snap to.
            if (firstVisiblePosition == -1 || isLastItem) {
                return null;
            }
            View firstVisibleView = computerLayoutManager.findViewByPosition(firstVisiblePosition);
            int visibleEnd = helper.getDecoratedEnd(firstVisibleView);
            // Example: a 330-pixel view ending at 200 still shows more than half and is chosen;
            // ending at 100, the next item is chosen.
            if (visibleEnd >= helper.getDecoratedMeasurement(firstVisibleView) / 2 && visibleEnd > 0) {
                return firstVisibleView;
            } else {
                if (isLastItem) {
                    return null;
                } else {
                    return computerLayoutManager.findViewByPosition(firstVisiblePosition + 1);
                }
            }
        }
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Created once, for the first layout manager passed in, and reused afterwards.
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
