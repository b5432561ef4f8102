/*
 * Adapts the playlist's song list for editing, showing each row either as a draggable row with a
 * handle or as a plain checkable row. setDrugable switches every row at once and rebinds them.
 * List elements must be ICheckableSong wrappers, since binding, moving and removing all cast to
 * that type. onItemMove reorders the list in place, and removeItems deletes rows by index and
 * returns the wrapped songs. All draggable holders share the drag model built by
 * setItemTouchHelper, so clear can detach their handles.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.dynamicLists.songs.BaseSongAdapter;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsCheckStateListener;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistEditSongsAdapter extends BaseSongAdapter implements ClearableAdapter {

    private static final int DRUGABLE_MODE = 0;
    private static final int NOT_DRUGABLE_MODE = 1;

    /**
     * One flag for the whole list; getItemViewType returns the same type for every position.
     */
    private boolean mIsDrugable = false;

    private UserPlaylistEditSongsDrugableModel mDrugableModel;

    public UserPlaylistEditSongsAdapter(List<ISong> songs, UserPlaylistEditSongsCheckStateListener editSongCheckStateListener, boolean isSelectable) {
        super(songs, isSelectable, true, true, false, null);
        this.editSongCheckStateListener = editSongCheckStateListener;
    }

    /**
     * Clearing the old model strips the touch listeners from holders bound to it; each holder
     * registers again with the new model on its next bind.
     */
    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        if (mDrugableModel != null) {
            mDrugableModel.clear();
        }
        mDrugableModel = new UserPlaylistEditSongsDrugableModel();
        mDrugableModel.setTouchHelper(touchHelper);
    }

    private UserPlaylistEditSongsCheckStateListener editSongCheckStateListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case DRUGABLE_MODE:
                view = inflater.inflate(R.layout.holder_queue_drug, parent, false);
                result = new UserPlaylistEditSongsDrugableHolder(view, editSongCheckStateListener);
                break;
            default:
                view = inflater.inflate(R.layout.holder_song_item_without_image, parent, false);
                result = new UserPlaylistEditSongsHolder(view, editSongCheckStateListener);
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ICheckableSong checkableSong = (ICheckableSong) getSongList().get(position);

        // The holder's class, not the current flag, picks the bind path, so a holder created
        // before a mode switch is bound as what it is.
        if (viewHolder instanceof UserPlaylistEditSongsDrugableHolder) {
            ((UserPlaylistEditSongsDrugableHolder) viewHolder).bind(position, checkableSong, mDrugableModel);
        } else if (viewHolder instanceof UserPlaylistEditSongsHolder) {
            ((UserPlaylistEditSongsHolder) viewHolder).bind(position, checkableSong, isSelectable);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mIsDrugable ? DRUGABLE_MODE : NOT_DRUGABLE_MODE;
    }

    @Override
    public int getItemCount() {
        return getSongList() == null ? 0 : getSongList().size();
    }

    public void onItemMove(int fromPosition, int toPosition) {
        // After removal the list is one shorter, so a target equal to the new size means the end:
        // moving 1 to 4 among five songs removes index 1, sees size 4, and appends.
        ICheckableSong checkSong = (ICheckableSong) getSongList().remove(fromPosition);
        if (toPosition == getSongList().size()) {
            getSongList().add(checkSong);
        } else {
            getSongList().add(toPosition, checkSong);
        }
        notifyItemMoved(fromPosition, toPosition);

        // Both rows are bound again so their holders pick up their new positions, which check
        // events report.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    @Override
    public void clear() {
        mDrugableModel.clear();
        editSongCheckStateListener = null;
    }

    public void attachSongs(List<ISong> songList) {
        super.updateData(songList);
    }

    public void setDrugable(boolean isDrugable) {
        if (this.mIsDrugable != isDrugable) {
            this.mIsDrugable = isDrugable;
            // Rebinding every row lets RecyclerView ask getItemViewType again and swap in holders
            // of the new type.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Expects indices in descending order, so earlier removals do not shift later ones; indices
     * past the end are logged and skipped. Returns the inner songs of the removed rows in removal
     * order.
     */
    public ArrayList<ISong> removeItems(List<Integer> selectedPositions) {
        ArrayList<ISong> removedSongs = new ArrayList<>();
        for (int id : selectedPositions) {
            if (id >= getSongList().size()) {
                Log.e("UserPlaylistEditSongs", "Wrong index: " + id + ", " + getSongList().size());
                continue;
            }

            removedSongs.add(((ICheckableSong) getSongList().get(id)).getSong());
            getSongList().remove(id);
            notifyItemRemoved(id);
        }
        return removedSongs;
    }
}
