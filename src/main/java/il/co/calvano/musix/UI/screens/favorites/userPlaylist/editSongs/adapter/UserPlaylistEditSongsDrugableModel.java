/*
 * Shared between the adapter and its draggable holders: holders call startDrug to hand themselves
 * to the ItemTouchHelper and register cleanup callbacks. clear runs those callbacks once, then
 * drops them and the helper, after which startDrug does nothing.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import il.co.calvano.musix.UI.custom.lists.ClearListener;

import java.util.ArrayList;
import java.util.List;

public class UserPlaylistEditSongsDrugableModel {

    private List<ClearListener> clearListeners = new ArrayList<>();
    private ItemTouchHelper mTouchHelper;

    public void startDrug(RecyclerView.ViewHolder viewHolder) {
        // Null after clear or before setTouchHelper, so a press at those times starts no drag.
        if (mTouchHelper != null) {
            mTouchHelper.startDrag(viewHolder);
        }
    }

    public void addClearListener(ClearListener clearListener) {
        clearListeners.add(clearListener);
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
