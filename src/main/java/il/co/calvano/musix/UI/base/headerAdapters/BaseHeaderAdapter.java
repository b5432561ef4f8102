/*
 * Wraps another RecyclerView adapter and puts an optional header row at position 0 in front of its
 * rows. While the header is visible, every position is shifted by one in both directions: calls
 * into the wrapped adapter get position minus one, and changes coming back from it are reported at
 * position plus one. The subclass creates, recognises and binds the header holder. All other view
 * types, holders and bindings go to the wrapped adapter. onAttached starts forwarding the wrapped
 * adapter's changes, and clear stops it.
 */
package il.co.calvano.musix.UI.base.headerAdapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.custom.pagination.EmptyListCountGetter;

public abstract class BaseHeaderAdapter<A extends RecyclerView.Adapter>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ClearableAdapter, EmptyListCountGetter {

    /**
     * View type reserved for the header row; the wrapped adapter must not use this value, or its
     * rows would be created through initHeaderHolder.
     */
    private static final int HEADER = 10_000;
    /**
     * Starts true, so a new adapter reports one extra row; every position translation in this
     * class reads this flag.
     */
    private boolean isHeaderVisible = true;
    protected A wrappedAdapter;
    // Forwards changes of the wrapped adapter, shifted by one while the header occupies position 0.
    private RecyclerView.AdapterDataObserver wrappedAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(isHeaderVisible ? positionStart + 1 : positionStart, itemCount);
            // Example: the wrapped adapter inserts 3 items at 0 with the header visible, so this
            // adapter reports 3 insertions starting at 1.
            notifyItemRangeInserted(isHeaderVisible ? positionStart + 1 : positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int fromPosition, int itemCount) {
            super.onItemRangeRemoved(isHeaderVisible ? fromPosition + 1 : fromPosition, itemCount);
            notifyItemRangeRemoved(isHeaderVisible ? fromPosition + 1 : fromPosition, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(isHeaderVisible ? positionStart + 1 : positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted; a wrapped move from 2 to 5 is reported as a move from 3 to 6.
            notifyItemMoved(isHeaderVisible ? fromPosition + 1 : fromPosition,
                    isHeaderVisible ? toPosition + 1 : toPosition);
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A full refresh also rebinds the header, because this adapter reports its whole data
            // set as changed.
            BaseHeaderAdapter.this.notifyDataSetChanged();
        }
    };

    public BaseHeaderAdapter(A wrappedAdapter) {
        // Only stores the adapter; no changes are forwarded until onAttached registers the
        // observer.
        this.wrappedAdapter = wrappedAdapter;
    }

    public void onAttached() {
        // Without this call, inserts, removals and moves in the wrapped adapter never reach the
        // RecyclerView; clear undoes the registration.
        wrappedAdapter.registerAdapterDataObserver(wrappedAdapterDataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) return initHeaderHolder(parent);
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder initHeaderHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are sorted by the subclass's check, not by position; with the header visible,
        // position 4 binds wrapped item 3, and the header holder gets the untranslated position.
        if (checkIsHeaderHolder(holder)) bindHeaderHolder(holder, position);
        else wrappedAdapter.onBindViewHolder(holder, isHeaderVisible ? position - 1 : position);
    }

    protected abstract boolean checkIsHeaderHolder(RecyclerView.ViewHolder holder);

    protected abstract void bindHeaderHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return (position == 0 && isHeaderVisible) ? HEADER : wrappedAdapter.getItemViewType(isHeaderVisible ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // A null wrapped adapter counts as zero rows, so a visible header alone still gives a
        // count of 1.
        int itemCount = wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
        return isHeaderVisible ? itemCount + 1 : itemCount;
    }

    @Override
    public int getEmptyListCount() {
        // A wrapped adapter that does not implement EmptyListCountGetter counts as 0; a wrapped
        // value of 5 with the header visible gives 6.
        int emptyListCount = (wrappedAdapter == null || !(wrappedAdapter instanceof EmptyListCountGetter)) ?
                0 : ((EmptyListCountGetter) wrappedAdapter).getEmptyListCount();
        return isHeaderVisible ? emptyListCount + 1 : emptyListCount;
    }

    public void setHeaderVisibility(boolean isHeaderVisible) {
        // Calling again with the current value does nothing; the flag changes before the notify,
        // so the RecyclerView reads the new count.
        if (isHeaderVisible != this.isHeaderVisible) {
            this.isHeaderVisible = isHeaderVisible;
            if (this.isHeaderVisible) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    public boolean isHeaderVisible() {
        return isHeaderVisible;
    }

    public A getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public void clear() {
        // Unregistering first means any notifications raised by the wrapped adapter's own clear
        // are not forwarded here.
        wrappedAdapter.unregisterAdapterDataObserver(wrappedAdapterDataObserver);
        if (wrappedAdapter instanceof ClearableAdapter)
            ((ClearableAdapter) wrappedAdapter).clear();
    }
}
