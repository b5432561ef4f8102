/*
 * Draws one dot per ViewPager page and fills the dot of the current page. setViewPager stores the
 * pager, reads its current item and registers a listener that updates mCurrentPage and redraws.
 * The page count is read from the pager's adapter on every measure and draw, so a missing pager or
 * adapter gives zero dots. Dots have a 4dp radius, and their centres are 4 radii apart.
 */
package il.co.calvano.musix.UI.custom.viewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mRadius;
    private Paint mPaintPage;
    private Paint mPaintFill;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius is 4dp, so at density 2 it is 8px.
        mRadius = 4 * density;

        mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPage.setStyle(Paint.Style.STROKE);
        mPaintPage.setStrokeWidth(density);
        mPaintPage.setColor(Color.WHITE);

        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrentPage = viewPager.getCurrentItem();
        // Each call adds another listener to the given pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                invalidate();
            }
        });
        // Layout is requested because the page count sets the measured width.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots are one diameter apart: count * 2r + (count - 1) * 2r.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 - 2) * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize lets an exact or at-most parent spec override the desired size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = (count * 4 - 2) * mRadius;
        // Centres the row inside the padding; the added radius moves from the row's left edge to
        // the first dot's centre.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // With a radius of 8, the centres fall at startX, startX+32 and startX+64.
            float centerX = startX + i * 4 * mRadius;
            canvas.drawCircle(centerX, centerY, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }
}
