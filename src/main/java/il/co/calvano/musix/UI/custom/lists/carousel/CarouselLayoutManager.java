/*
 * Lays out a horizontal carousel. Views left of about the middle lie flat, and views further right
 * are turned about the Y axis, shrunk and pulled together into a stack. Each layout or scroll
 * detaches every child into a cache keyed by adapter position. It then takes as anchor the
 * leftmost view whose left edge is on screen, fills rightward from it and then leftward, recycles
 * unused cached views, and sets overlay alpha and clickability from each view's tilt. Tilt
 * geometry is measured once from item 0. Scrolling clamps the distance at both ends, offsets the
 * children and fills again.
 */
package il.co.calvano.musix.UI.custom.lists.carousel;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.PaginationLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager implements PaginationLayoutManager, ICarouselLayoutManager {

    //==============================================================================================
    //  VARIABLES
    //==============================================================================================

    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Position of the last anchor found by getAnchorView; both fills fall back to it when no
     * on-screen view qualifies as anchor, as on the first layout.
     */
    private int mAnchorPos;
    /**
     * Stays -1 until the one-time measurement in fill runs, and that -1 is what triggers it, so
     * setting it back to -1 forces a re-measure.
     */
    private int mChildTopMargin = -1;
    private int mChildRightMargin = -1;
    /**
     * How far a view's left edge moves when it is turned to 335 degrees, measured once in fill; -1
     * until then.
     */
    private int mChildRightMarginRotated = -1;
    /**
     * Set on every fill so that three children and three margins fill the width.
     */
    private int mChildWidth = 0;
    private int mChildHeight = -1;
    /**
     * With rotation = 360 - offset * this rate, the angle falls by 25 degrees between the middle
     * and five sixths of the width.
     */
    private double mAngleOnCenterCoord = 0;  //angle decrease by growth of x
    private double mLastAngleOnCenterCoord = 0 ;
    /**
     * Pixels of leftward pull per degree of tilt, so a view at 345 degrees is moved 15 times this
     * value.
     */
    private double mMarginOnAngle = 0; //margin decrease by angle decrease (margin = (360 - angleY) * x)
    private double mScaleOnCenterCoord = 0 ; //scale decrease by growth of x
    private double mLastScaleOnCenterCoord = 0;
    private double mBackgroundViewCenterOnCenterCoord = 0; //background view center increase by growth of center
    private double mLastBackgroundViewCenterOnCenterCoord = 0;
    /**
     * At the largest tilt of 25 degrees this rate gives an overlay alpha of 0.4.
     */
    private float mAlphaOnAngle= 0; //alpha increase by angle decrease (alpha = (360 - angleY) * x)
    /**
     * Vertical band every child is laid out in, leaving one overhang of room above and below for
     * the enlarged edge of a rotated view.
     */
    private int mChildTop = 0;
    private int mChildBottom = 0;

    //==============================================================================================
    //  CONSTRUCTOR
    //==============================================================================================
    public CarouselLayoutManager() {
        // Gap in pixels between neighbouring views and from the left edge, read from the app
        // resources.
        mChildRightMargin = App.get().getResources().getDimensionPixelOffset(R.dimen.carousel_margin);
        // Has RecyclerView size itself from the children laid out here when a dimension is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    //==============================================================================================
    //  OVERRIDDEN METHODS
    //==============================================================================================

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The width given here does not set a child's width: every child is measured with an exact
        // width of mChildWidth.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout pass rebuilds the whole visible set from the current anchor; the state
        // argument is not consulted.
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Example: width 1080 and margin 30 give (1080 - 90) / 3 = 330 pixels per child.
        mChildWidth = (getWidth() - 3*mChildRightMargin) / 3;
        // With width 1080 this is 25 / (540 - 180) degrees per pixel, so a view centred at 900,
        // five sixths of the width, gets 360 - 25 = 335 degrees, the tilt limit.
        mAngleOnCenterCoord = 25.0/(getWidth()/2-getWidth()/6);
        mScaleOnCenterCoord = 0.3 /(getWidth() + 6*mChildRightMargin - mChildWidth/2 - (getWidth() - mChildWidth/2 - mChildRightMarginRotated));

                // Needs an item and a positive width; until both exist the measurement is retried
                // on each fill because mChildTopMargin stays -1.
                if(mChildTopMargin == -1 && getItemCount() > 0 && mChildWidth > 0) {
            View view = recycler.getViewForPosition(0);
            measureChildWithDecorationsAndMargin(view, View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED));
            mChildHeight = view.getMeasuredHeight();

            // Pivot at the centre, matching the pivot set later on laid-out views, so the test
            // rotation matches real ones.
            view.setPivotX(mChildWidth/ 2);
            view.setPivotY(mChildHeight / 2);
            // 335 degrees is the strongest tilt used anywhere, so the overhang measured here is
            // the largest any child needs.
            view.setRotationY(335);
            // Maps the bottom-right corner through the view's transform; how far the mapped y
            // passes the height is the overhang reserved above and below every child.
            float [] p = {mChildWidth, mChildHeight};
            Matrix m = view.getMatrix();
            m.mapPoints(p);

            mChildTopMargin = (int) (p[1] - mChildHeight);

            // Maps the top-left corner the same way; its mapped x is how far the left edge moves
            // at full tilt.
            p[0] = 0;
            p[1] = 0;
            m.mapPoints(p);
            mChildRightMarginRotated = (int)p[0];

            // Dividing by the 25-degree tilt range gives the per-degree pull used by fillRight and
            // scrollHorizontallyInternal.
            mMarginOnAngle = mChildRightMarginRotated/25.0;
            mChildTop = mChildTopMargin;
            // Height plus two overhangs, so the band starts one overhang below the top and leaves
            // one overhang under the child.
            mChildBottom = mChildHeight + 2* mChildTopMargin;

            // Rates that turn the offset of the previous view's centre into the centre of the next
            // background view; the second is used only for the last item.
            mBackgroundViewCenterOnCenterCoord = (getWidth() + 6*mChildRightMargin - mChildWidth/2 - (getWidth() - mChildWidth/2 - mChildRightMarginRotated))/((getWidth() - mChildWidth/2.0 + mChildRightMarginRotated) - getWidth()/2);
            mLastBackgroundViewCenterOnCenterCoord = (getWidth() + 6.0*mChildRightMargin - mChildWidth/2 - (getWidth() - mChildWidth/2 - mChildRightMargin))/((getWidth() + mChildRightMarginRotated - mChildWidth/2) - (getWidth() -mChildWidth  - mChildWidth/2 - 3* mChildRightMargin));

            // Scale and angle rates for the last item, measured against five sixths of the width
            // instead of the middle.
            mLastScaleOnCenterCoord = 0.3 /(getWidth() + 6*mChildRightMargin - mChildWidth/2 - (getWidth() - mChildWidth/2 - mChildRightMargin));
            mLastAngleOnCenterCoord = 25.0/(getWidth()/6);
            mAlphaOnAngle = 0.016f;
        }

        // Must run before the children are detached, since it reads their current positions.
        View anchor = getAnchorView();

        { //Cache
            // Detached rather than removed, so views still in range are reattached without
            // rebinding; the fills look them up here by adapter position.
            viewCache.clear();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                int pos = getPosition(child);
                viewCache.put(pos, child);
            }

            for (int i = 0; i < viewCache.size(); i++)
                detachView(viewCache.valueAt(i));
        }

        // fillRight returns the view laid out at the anchor position, so fillLeft continues
        // leftward from where that view ended up.
        View refAnchor = fillRight(anchor, recycler);
        fillLeft(refAnchor, recycler);

        //Recycle
        for(int i = 0; i < viewCache.size(); i++)
            recycler.recycleView(viewCache.valueAt(i));

        // Runs last, once every view's rotation and scale are set by the fills.
        setAlphaAndClickable();
    }

    /**
     * Adds flat views before the anchor, right to left, each one margin left of the last, until a
     * view reaches the left edge or item 0 is placed. With no anchor its left is taken as 0, so
     * nothing is added.
     */
    private void fillLeft(@Nullable View anchor, RecyclerView.Recycler recycler) {
        int anchorDecoratedLeft;

        int anchorPos;

        if (anchor != null) {
            anchorDecoratedLeft = getDecoratedLeft(anchor);
            anchorPos = getPosition(anchor);
        } else {
            anchorDecoratedLeft = 0;
            anchorPos = mAnchorPos;
        }

        // Holds the right edge of the last placed view; starting at the width keeps the stop check
        // consistent before any view is placed.
        int anchorDecoratedBottom = getWidth();
        int currentPos = anchorPos - 1;

        boolean keepOnSetViews = true;
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.EXACTLY);
        int anchorCenter = 0;

        if (anchor != null && anchorPos > 0) {
            anchorCenter = getDecoratedLeft(anchor) + (getDecoratedRight(anchor) - getDecoratedLeft(anchor)) / 2;
        }

        // Stops as soon as a view's left edge is at or left of 0.
        while (keepOnSetViews
                && currentPos >= 0
                && currentPos < getItemCount()
                && anchorDecoratedLeft > 0) {

            // A cached view at this position is reused; removing it from the cache keeps it from
            // being recycled after the fills.
            View view = viewCache.get(currentPos);
            int margin = mChildRightMargin;

            if(view != null)
            {
                attachView(view);
                viewCache.remove(currentPos);
            }
            else
            {
                view = recycler.getViewForPosition(currentPos);
                measureChildWithDecorationsAndMargin(view, childWidthSpec, childHeightSpec);
                addView(view);
            }

            // Example: anchor left 400, child width 330, margin 30 place this view at 40..370.
            layoutDecorated(view, anchorDecoratedLeft - mChildWidth - margin, mChildTop, anchorDecoratedLeft - margin, mChildBottom);

            //Set pointers
            anchorDecoratedLeft = getDecoratedLeft(view);
            anchorDecoratedBottom = getDecoratedRight(view);
            anchorCenter = anchorDecoratedLeft + (anchorDecoratedBottom - anchorDecoratedLeft) / 2;

            // Views left of the anchor are always flat.
            view.setRotationY(0);

            // Also stops after item 0 is placed.
            keepOnSetViews = anchorDecoratedLeft > 0 && anchorDecoratedBottom < getWidth() && currentPos > 0;
            currentPos--;
        }
    }

    /**
     * Places views from the anchor position rightward. Each view is positioned from the centre and
     * right edge of the one before it, until a view's right edge, less the rotated margin, reaches
     * the width or the items run out. Returns the view now at the anchor position, or the anchor
     * passed in if none was laid out.
     */
    private View fillRight(@Nullable View anchor, RecyclerView.Recycler recycler)
    {
        int anchorDecoratedLeft; //left side of previous view
        // Stays 0 without a previous view or anchor, so the first view starts one margin from the
        // left edge.
        int anchorDecoratedRight = 0; //right side of previous view
        int anchorPos;
        //======================================================================================
        //Init
        //======================================================================================

        View refAnchor = anchor;

        int parentRight = getWidth();

        if(anchor != null)
        {
            anchorPos = getPosition(anchor);
        }
        else
        {
            anchorPos = mAnchorPos;
        }

        int currentPos = anchorPos;

        //======================================================================================
        //Variables for creating views
        //======================================================================================

        boolean keepOnSetViews = true;
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.EXACTLY);
        int anchorCenter = 0;

        View previousView = null;

        //======================================================================================
        //Fill next anchor parameters (left, right)
        //======================================================================================
        if(anchor != null && anchorPos > 0)
        {
            // The cached view before the anchor still holds its pre-detach bounds, so the anchor
            // is placed relative to it; if it is not cached, edge and centre stay 0 and the anchor
            // is laid out flat one margin from the left.
            previousView = viewCache.get(anchorPos - 1);
            if(previousView != null)
            {
                anchorDecoratedRight = getDecoratedRight(previousView);
                anchorDecoratedLeft = getDecoratedLeft(previousView);
                anchorCenter = anchorDecoratedLeft + (anchorDecoratedRight - anchorDecoratedLeft)/2;
            }
        }
        else if(anchor != null)
        {
            // Item 0 as the anchor keeps the place a scroll moved it to.
            anchorDecoratedRight = getDecoratedLeft(anchor) - mChildRightMargin;
        }

        //======================================================================================
        //Creating views
        //======================================================================================

        List<View> mHelpViews = new ArrayList<>();

        while(keepOnSetViews && currentPos < getItemCount())
        {
            View view = viewCache.get(currentPos);
            int margin = mChildRightMargin;

            if(view != null)
            {
                attachView(view);
                viewCache.remove(currentPos);
            }
            else
            {
                view = recycler.getViewForPosition(currentPos);
                measureChildWithDecorationsAndMargin(view, childWidthSpec, childHeightSpec);
                addView(view);
            }

            // The last item, when there are more than two, uses rates measured against five sixths
            // of the width so it can come to rest flat at the right end.
            if(currentPos == (getItemCount()-1) && getItemCount() > 2)
            {
                // Centre of the last view: the previous centre's offset from the start of the last
                // third, scaled by the last-item rate, added to the width less half a child and
                // one margin.
                int centerOfView = (int) ((anchorCenter - (getWidth() - mChildWidth - mChildWidth/2 - 3*mChildRightMargin)) * mLastBackgroundViewCenterOnCenterCoord) + (getWidth() - mChildWidth / 2) - mChildRightMargin;

                int viewAngleY = (int) (360 - ((centerOfView - getWidth() / 6 * 5) * mLastAngleOnCenterCoord));
                float transformScale = (float) (1 - (centerOfView - (getWidth() - mChildWidth / 2 - mChildRightMargin)) * mLastScaleOnCenterCoord);

                // Above 360 means the centre is left of five sixths of the width; that and 0 both
                // count as no tilt, and tilt is capped at 25 degrees.
                if(viewAngleY == 0 || viewAngleY > 360)
                    viewAngleY = 360;
                else if(viewAngleY < 335)
                    viewAngleY = 335;

                // Pull with no base margin, e.g. 10 degrees of tilt moves the view 10 *
                // mMarginOnAngle pixels left.
                int margin2 = (int) (0 - (360-viewAngleY)*mMarginOnAngle);

                layoutDecorated(view, centerOfView - mChildWidth / 2 + margin2, mChildTop, centerOfView + mChildWidth / 2 + margin2, mChildBottom);

                // Once the last view fits inside the width it is shown flat and full size.
                if (getDecoratedRight(view) < getWidth())
                {
                    viewAngleY = 0;
                    transformScale = 1;

                }

                view.setRotationY(viewAngleY);
                view.setScaleX(transformScale);
                view.setScaleY(transformScale);

            }
            else if(anchorCenter > parentRight/2) //2nd half of the screen
            {
                // The previous centre is in the right half, so this is a background view; its
                // centre moves mBackgroundViewCenterOnCenterCoord pixels for each pixel the
                // previous centre lies past the middle.
                int centerOfView = (int) ((anchorCenter - getWidth() / 2)* mBackgroundViewCenterOnCenterCoord)  + getWidth() - mChildWidth / 2 - mChildRightMarginRotated;
                // Tilt grows with this centre's distance from the middle; the scale below shrinks
                // with its distance from the background start point.
                int viewAngleY = (int) (360 - ((centerOfView - getWidth() / 2) * mAngleOnCenterCoord));
                float transformScale = (float) (1 - (centerOfView - (getWidth()-mChildWidth/2 - mChildRightMarginRotated))*mScaleOnCenterCoord);

                // 0 is treated as 360 so the margin formula sees no tilt; anything past 25 degrees
                // of tilt is capped at 335.
                if(viewAngleY==0)
                    viewAngleY = 360;
                else if(viewAngleY < 335)
                    viewAngleY = 335;

                view.setRotationY(viewAngleY);
                view.setPivotX(mChildWidth/ 2);
                view.setPivotY(mChildHeight / 2);

                view.setScaleX(transformScale);
                view.setScaleY(transformScale);

                // A base margin minus a tilt-proportional pull, e.g. 20 degrees at 2 pixels per
                // degree gives margin minus 40, so strongly tilted views move left and overlap.
                int margin2 = (int) (mChildRightMargin - (360-viewAngleY)*mMarginOnAngle);

                layoutDecorated(view, centerOfView - mChildWidth / 2 + margin2, mChildTop, centerOfView + mChildWidth / 2 + margin2, mChildBottom);
            }
            else if(anchorCenter + mChildWidth > parentRight/2)
            {
                // The previous view ends within one child width of the middle; this view follows
                // it directly, at full scale, tilted by how far its own centre would lie past the
                // middle.
                int viewAngleY = (int) (360 - ((anchorDecoratedRight + mChildWidth / 2 - getWidth() / 2) * mAngleOnCenterCoord));
                if(viewAngleY==0)
                    viewAngleY = 360;
                else if(viewAngleY < 335)
                    viewAngleY = 335;

                view.setPivotX(mChildWidth/ 2);
                view.setPivotY(mChildHeight / 2);
                view.setRotationY(viewAngleY);
                view.setScaleX(1);
                view.setScaleY(1);

                int margin2 = (int) (mChildRightMargin - (360-viewAngleY)*mMarginOnAngle);
                layoutDecorated(view, anchorDecoratedRight + margin2, mChildTop, anchorDecoratedRight + mChildWidth + margin2, mChildBottom);
            }
            else
            {
                // The previous view is well left of the middle, so this one is flat, full size and
                // one margin to its right.
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotationY(0);

                layoutDecorated(view, anchorDecoratedRight + margin, mChildTop, anchorDecoratedRight + mChildWidth + margin, mChildBottom);
            }

            if(getDecoratedLeft(view) < anchorDecoratedRight && previousView != null) //previous view overlaps, re-add it later on top
            {
                mHelpViews.add(previousView);
                removeView(previousView);
            }

            anchorDecoratedRight = getDecoratedRight(view);

            // Keeps the laid-out view at the anchor position for fillLeft.
            if (anchorPos == currentPos)
                refAnchor = view;

            // Subtracting the rotated margin lets one more view start partly past the right edge,
            // so the stack continues off screen.
            if( (anchorDecoratedRight - mChildRightMarginRotated) < getWidth() && currentPos + 1 < getItemCount())
            {
                currentPos++;
                anchorDecoratedLeft = getDecoratedLeft(view);
                anchorCenter = anchorDecoratedLeft + (anchorDecoratedRight - anchorDecoratedLeft)/2;

                previousView = view;
            }
            else
                keepOnSetViews = false;
        }

        // Re-added in reverse order, so the leftmost overlapped view is added last and drawn over
        // the ones to its right.
        for(int i = mHelpViews.size() - 1; i >= 0; i--) //then re-add all overlapped views
            addView(mHelpViews.get(i));
        return refAnchor;
    }

    /**
     * Darkens each view's util_alpha_view overlay by its tilt and allows clicks only on views
     * scaled to at least 0.85. Example: a view at 345 degrees gets alpha 15 * 0.016 = 0.24; a flat
     * one gets 0.
     */
    private void setAlphaAndClickable()
    {
        for(int i = 0; i < getChildCount(); i++)
        {
            View view = getChildAt(i);

            int angleY = (int) view.getRotationY();
            float alpha;

            // 0 and 360 both mean flat; 0 is caught here and 360 gives 0 through the formula.
            if(angleY == 0 )
                alpha = 0;
            else
                alpha = mAlphaOnAngle*(360 - angleY);

            View v = view.findViewById(R.id.util_alpha_view);
            if (v != null) {
                // Stretches the overlay down to the bottom of the child band.
                v.setBottom(mChildBottom);
                v.setAlpha(alpha);
            }

            int viewCenter = getDecoratedLeft(view) + (getDecoratedRight(view) - getDecoratedLeft(view)) / 2;

            // Alpha above uses the rotation the fills gave; views centred left of the middle plus
            // one margin are then forced flat and full size.
            if(viewCenter < (getWidth()/2) + mChildRightMargin)
            {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotationY(0);
            }
            // Background views shrunk below 0.85 cannot be clicked.
            view.setClickable(view.getScaleX() >= 0.85f);
        }
    }

    /**
     * Picks the child with the smallest left edge strictly between 0 and the width, the first view
     * not cut by the left edge, and records its position in mAnchorPos. Returns null and leaves
     * mAnchorPos unchanged when no child qualifies.
     */
    public View getAnchorView() {
        int childCount = getChildCount();
        int minimumChild = getWidth();
        View anchorView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int left = getDecoratedLeft(child);
            if (left > 0 && left < minimumChild) {
                minimumChild = left;
                anchorView = child;
            }
        }

        if (anchorView != null)
            mAnchorPos = getPosition(anchorView);

        return anchorView;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = scrollHorizontallyInternal(dx);
        // Children move by the negated consumed distance; fill then re-places and re-tilts every
        // view from the new anchor.
        offsetChildrenHorizontal(-scrolled);
        fill(recycler);
        // Returning less than dx tells RecyclerView the scroll hit an end.
        return scrolled;
    }

    /**
     * Clamps dx so item 0 cannot move right of one margin from the left edge and the last items
     * cannot move past their resting place; returns 0 when the content already fits.
     */
    private int scrollHorizontallyInternal(int dx) {
        int childCount = getChildCount();
        int itemCount = getItemCount();
        if (childCount == 0)
            return 0;

        View leftView = getLeftView();
        View rightView = getRightView();
        final int viewSpan = rightView.getRight() - leftView.getLeft();
        // Example: with width 1080 and margin 30, views spanning 1020 pixels or less are not
        // scrolled.
        if (viewSpan <= getWidth() - 2*mChildRightMargin) {
            return 0;
        }

        if (dx < 0) {
            // Negative dx moves content right. Example: item 0 at left 10 with margin 30 gives
            // hDif -20, so a dx of -50 becomes -20 and item 0 stops at 30.
            if (getPosition(leftView) == 0)
            {
                final int hDif = getDecoratedLeft(leftView) - mChildRightMargin;
                dx = Math.max(hDif, dx);
            }
        }
        else
        {
            // Positive dx is limited only when the rightmost view is the last item.
            if (getPosition(rightView) >= itemCount - 1)
            {
                // With three or more children, scrolling stops when the third view from the right
                // reaches one margin from the left edge, adjusted by the pull its tilt gives it.
                View view = get3RightView();
                if(view != null)
                {
                    int angleY = (int) view.getRotationY();
                    if(angleY == 0)
                        angleY = 360;
                    int margin = (int) ((360 - angleY)*mMarginOnAngle);
                    final int hDif = getDecoratedLeft(view) - mChildRightMargin + margin;
                    dx = Math.min(hDif, dx);
                }
                else
                {
                    // With fewer children, scrolling stops when the rightmost edge is half a
                    // margin inside the width.
                    final int hDif = getDecoratedRight(rightView) - (getWidth() - mChildRightMargin/2);
                    dx = Math.min(hDif, dx);
                }

            }
        }
        return dx;
    }

    /**
     * Child with the largest decorated right edge above 0; null when there is none.
     */
    private View getRightView() {
        int childCount = getChildCount();
        int maxWidth = 0;
        View maxView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int right = getDecoratedRight(child);
            if (right > maxWidth) {
                maxWidth = right;
                maxView = child;
            }
        }
        return maxView;
    }

    /**
     * Like getRightView but skips children whose right edge passes the width.
     */
    private View getComplitelyVisibleRightView() {
        int childCount = getChildCount();
        int maxWidth = 0;
        View maxView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int right = getDecoratedRight(child);
            if (right > maxWidth && right <= getWidth()) {
                maxWidth = right;
                maxView = child;
            }
        }
        return maxView;
    }

    /**
     * Keeps the three largest right edges in descending order while scanning, shifting lower slots
     * down on each insert; equal edges go to the lower slot. Returns the third largest, or null
     * with fewer than three children whose right edge is above 0.
     */
    private View get3RightView() {
        int childCount = getChildCount();
        int[] maxWidth = new int[3];
        View[] maxView = new View[3];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int right = getDecoratedRight(child);
            if(right > maxWidth[0])
            {
                for(int j=2; j > 0; j--)
                {
                    maxView[j] = maxView[j-1];
                    maxWidth[j] = maxWidth[j-1];
                }
                maxWidth[0] = right;
                maxView[0] = child;
            }
            else if (right > maxWidth[1])
            {
                maxView[2] = maxView[1];
                maxWidth[2] = maxWidth[1];

                maxWidth[1] = right;
                maxView[1] = child;
            }
            else if (right > maxWidth[2])
            {
                maxWidth[2] = right;
                maxView[2] = child;
            }
        }
        return maxView[2];
    }

    /**
     * Child with the smallest left edge below the width; unlike getAnchorView it may be cut by the
     * left edge.
     */
    public View getLeftView() {
        int childCount = getChildCount();
        int minWidth = getWidth();
        View minView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int left = getDecoratedLeft(child);
            if (left < minWidth) {
                minWidth = left;
                minView = child;
            }
        }
        return minView;
    }

    //==============================================================================================
    //  HELP METHODS
    //==============================================================================================
    private void measureChildWithDecorationsAndMargin(View child, int widthSpec, int heightSpec) {
        // Shrinks both specs by the child's margins and decoration insets, so the view plus those
        // extras fills the given size.
        Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        widthSpec = updateSpecWithExtra(widthSpec, lp.leftMargin + decorRect.left, lp.rightMargin + decorRect.right);
        heightSpec = updateSpecWithExtra(heightSpec, lp.topMargin + decorRect.top, lp.bottomMargin + decorRect.bottom);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Example: EXACTLY 330 with insets 10 and 12 becomes EXACTLY 308; UNSPECIFIED specs and zero
     * insets return the spec unchanged.
     */
    private int updateSpecWithExtra(int spec, int startInset, int endInset) {
        if (startInset == 0 && endInset == 0) {
            return spec;
        }
        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(spec) - startInset - endInset, mode);
        }
        return spec;
    }

    //==============================================================================================
    //  PAGINATION LAYOUT MANAGER
    //==============================================================================================

    @Override
    public int findFirstVisibleItemPosition() {
        // Chooses by edge position, not child order; -1 when there are no children.
        View leftMostView = getLeftView();
        return leftMostView != null ? getPosition(leftMostView) : -1;
    }
    @Override
    public int findLastVisibleItemPosition() {
        final View rightMostView = getRightView();
        return rightMostView != null ? getPosition(rightMostView) : -1;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        // -1 when no child ends within the width.
        final View rightMostView = getComplitelyVisibleRightView();
        return rightMostView != null ? getPosition(rightMostView) : -1;

    }

    @Override
    public boolean canScrollHorizontally() {
        // Horizontal only, which also makes the snap helper measure along x.
        return true;
    }
    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
