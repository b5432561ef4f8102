/*
 * Lets list items be dragged up and down, but only when a drag is started from code, because
 * long-press drag and swiping are both turned off. While the drag runs, each move is only
 * recorded. The listener is told once, when the gesture goes idle, using the adapter positions of
 * the last recorded source and target.
 */
package il.co.calvano.musix.UI.custom.lists.drug;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DrugItemHelperCallback extends ItemTouchHelper.Callback {

    private final DrugHelperEventListener mAdapter;
    private RecyclerView.ViewHolder target;
    private RecyclerView.ViewHolder viewHolder;
    private boolean mOrderChanged;

    public DrugItemHelperCallback(DrugHelperEventListener adapter) {
        mAdapter = adapter;
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        this.viewHolder = viewHolder;
        this.target = target;
        mOrderChanged = true;
        // Returning false tells ItemTouchHelper the adapter did not move anything, so nothing
        // changes during the drag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged) {
            // The latest holders' adapter positions are read when the drag ends, and the flag
            // reset keeps the event from firing twice.
            mAdapter.onItemMove(this.viewHolder.getAdapterPosition(), this.target.getAdapterPosition());
            mOrderChanged = false;
        }

    }
}
