/*
 * Holds drag state shared by queue rows. startDrug hands a holder to the ItemTouchHelper when one
 * is set. clear runs every registered clear listener, empties the list and drops the helper. After
 * that, startDrug does nothing until setTouchHelper is called again.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import il.co.calvano.musix.UI.custom.lists.ClearListener;

import java.util.ArrayList;
import java.util.List;

public class PlayerQueueDrugableModel {

    private List<ClearListener> clearListeners = new ArrayList<>();
    private ItemTouchHelper mTouchHelper;

    public void startDrug(RecyclerView.ViewHolder viewHolder) {
        if (mTouchHelper != null) {
            mTouchHelper.startDrag(viewHolder);
        }
    }

    public void addClearListener(ClearListener listener) {
        clearListeners.add(listener);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        mTouchHelper = touchHelper;
    }

    public void clear() {
        for (ClearListener listener : clearListeners) {
            listener.clear();
        }

        clearListeners.clear();
        mTouchHelper = null;
    }
}
