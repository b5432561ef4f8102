/*
 * Tracks which adapter position is the current page of a RecyclerView whose flings are settled
 * onto single items by a PagerSnapHelper. mCurrentPage is set by the programmatic scroll methods
 * or, after a fling, by asking the snap helper which child it settled on once scrolling goes idle.
 * Only a change from the stored page is reported, so the two paths must keep mCurrentPage up to
 * date for later reports to name the right old page. Listeners are called in the order they were
 * added.
 */
package il.co.calvano.musix.UI.custom.lists.pagerRecyclerView;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages one item at a time. When a scroll settles on another item, the
 * listeners get the old and the new page.
 */
public class SnappyRecyclerView extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPage, int newPage);
    }

    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private List<OnPageChangedListener> mPageChangedListeners = new ArrayList<>();
    private int mCurrentPage;

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same helper is used later by findSnapView, so it must be attached before any
        // scrolling.
        mSnapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mPageChangedListeners.add(listener);
    }

    public void clearOnPageChangedListeners() {
        mPageChangedListeners.clear();
    }

    /**
     * With notify false the position becomes the current page at once, so arriving there is not
     * reported.
     */
    public void smoothScrollToPosition(int position, boolean notify) {
        // With notify true mCurrentPage keeps its old value, so when the smooth scroll settles,
        // onScrollStateChanged sees a different snapped page and reports old to position.
        if (!notify) {
            mCurrentPage = position;
        }
        smoothScrollToPosition(position);
    }

    public void scrollToPosition(int position, boolean notify) {
        // The stored page is replaced before the jump, so a later idle check finds no change and
        // the only report is the one below.
        int oldPage = mCurrentPage;
        mCurrentPage = position;
        scrollToPosition(position);
        if (notify && oldPage != position) {
            notifyPageChanged(oldPage, position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled list counts; without a layout manager there is no child to ask about.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int page = getChildAdapterPosition(snapView);
        // A child with no adapter position, or the page already stored, reports nothing.
        if (page != NO_POSITION && page != mCurrentPage) {
            int oldPage = mCurrentPage;
            mCurrentPage = page;
            notifyPageChanged(oldPage, page);
        }
    }

    private void notifyPageChanged(int oldPage, int newPage) {
        // A copy is iterated, so a listener may add or clear listeners in its callback without
        // breaking the loop.
        for (OnPageChangedListener listener : new ArrayList<>(mPageChangedListeners)) {
            listener.onPageChanged(oldPage, newPage);
        }
    }
}
