/*
 * Keeps a strip of TextView tabs in step with a ViewPager. setViewPager registers a PageListener
 * and builds one tab per adapter page; tabs are built only then. The listener then moves two kinds
 * of state: currentPosition with currentPositionOffset drive the sliding underline and the strip's
 * scrolling, while selectedPosition drives which tab is styled as selected. onDraw paints the
 * underline and the dividers from the tabs' current bounds.
 */
package il.co.calvano.musix.UI.custom.tabView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles.
 * The selected tab is marked as selected, gets the selected background and an underline; thin
 * dividers separate the tabs. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private PageListener pageListener = new PageListener();

    /**
     * The page the ViewPager is scrolled from, the left one of the pair during a drag; the offset
     * runs from 0 to 1 toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Changes only in setViewPager and onPageSelected, not while a page is dragged, so the styling
     * does not flicker mid-drag.
     */
    private int selectedPosition;

    private ColorStateList tabTextColor;
    private int selectedTabBackground;
    private Paint dividerPaint;
    private Paint indicatorPaint;

    private int tabPadding;
    private int dividerPadding;
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fillViewport the container is stretched to the strip's width, so the weighted tabs
        // share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this no underline or dividers are drawn.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Sizes are given in dp and turned into pixels; for example density 2 gives 24 px of tab
        // padding and a 4 px underline.
        float density = getResources().getDisplayMetrics().density;
        tabPadding = (int) (12 * density);
        dividerPadding = (int) (12 * density);
        indicatorHeight = (int) (2 * density);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(density);
        dividerPaint.setColor(0x1A000000);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Both positions start at the pager's current page, so the first draw underlines and
        // styles it without waiting for a page event.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * The listener the strip registers on its ViewPager. Calling it directly syncs the strip with
     * a page selected before the strip could hear of it.
     */
    public ViewPager.OnPageChangeListener getPageListener() {
        return pageListener;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gets no tabs, and onDraw then returns early because tabCount is
        // 0.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        // Each tab captures its own position; selecting the page comes back through
        // onPageSelected, which restyles the tabs.
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        // Zero width with weight 1 gives each tab an equal share of the container.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            // Resource id 0 clears the background of the tabs that are not selected.
            tab.setBackgroundResource(selected ? selectedTabBackground : 0);
            // The colour is applied only once set; because setSelected runs above, a selector
            // shows its selected colour on the selected tab.
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
        }
    }

    /**
     * A plain colour or a selector; with a selector the selected tab shows its selected colour.
     */
    public void setTextColorResource(int resId) {
        tabTextColor = ContextCompat.getColorStateList(getContext(), resId);
        // The underline takes the list's default colour, not its selected one.
        indicatorPaint.setColor(tabTextColor.getDefaultColor());
        updateTabStyles();
    }

    public void setSelectedTabBackground(int resId) {
        selectedTabBackground = resId;
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        dividerPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Keeps the selected tab in the middle of the strip where possible.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or when there are no tabs to take bounds from.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // The underline slides between the current tab and the next while a page is dragged.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // For example, offset 0.25 with the current tab's left at 0 and the next one's at 100
        // gives a left edge of 25; the last tab has no next tab to move toward.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        // A divider is drawn at the right edge of each tab but the last, inset by dividerPadding
        // at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The scroll follows the drag in proportion to the tab's width, so the strip moves
                // along with the underline.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip is centred on the page actually shown,
                // whatever offset the last scroll event left behind.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            currentPosition = position;
            // The offset is reset so the underline sits on the selected tab even before the next
            // scroll event arrives.
            currentPositionOffset = 0f;
            updateTabStyles();
            scrollToChild(position, 0);
            invalidate();
        }
    }
}
