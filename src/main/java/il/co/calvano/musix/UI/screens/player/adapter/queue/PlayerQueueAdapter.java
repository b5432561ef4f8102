/*
 * Shows the playback queue in a RecyclerView, where every row uses one of two layouts: a
 * draggable, checkable row or a plain numbered row with a menu button. attachSongs wraps the songs
 * into checkable items. setDrugable switches the whole list between the two layouts. onItemMove
 * reorders the list and keeps mCurrentPlayerPosition on the playing song. setItemTouchHelper
 * creates the drag model that all draggable rows receive at bind time.
 */
package il.co.calvano.musix.UI.screens.player.adapter.queue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.screens.player.PlayerQueueSongCheckStateListener;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class PlayerQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ClearableAdapter {

    private static final int DRUGABLE_MODE = 0;
    private static final int NOT_DRUGABLE_MODE = 1;

    /**
     * Index in mSongList of the player's current song; binding compares each row against it, and
     * moves and changeCurrentPlayerPos keep it in step.
     */
    private int mCurrentPlayerPosition;
    private boolean mIsDrugable = false;
    private PlayerQueueDrugableModel mDrugableModel;
    private List<ICheckableSong> mSongList;
    private PlayerQueueSongCheckStateListener queueSongCheckStateListener;

    public PlayerQueueAdapter(int currentPlayerPosition, PlayerQueueSongCheckStateListener queueSongCheckStateListener) {
        mCurrentPlayerPosition = currentPlayerPosition;
        mSongList = new ArrayList<>();
        this.queueSongCheckStateListener = queueSongCheckStateListener;
    }

    /**
     * Clearing the old model first strips drag touch listeners from the holders bound to it. Those
     * holders get the new model on their next bind.
     */
    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        if (mDrugableModel != null) {
            mDrugableModel.clear();
        }
        mDrugableModel = new PlayerQueueDrugableModel();
        mDrugableModel.setTouchHelper(touchHelper);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == DRUGABLE_MODE) {

            View view = inflater.inflate(R.layout.holder_queue_drug, parent, false);

            return new PlayerQueueDrugableHolder(view, queueSongCheckStateListener);
        } else {

            View view = inflater.inflate(R.layout.holder_song_item_without_image, parent, false);

            return new PlayerQueueHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ICheckableSong song = mSongList.get(position);
        boolean isCurrent = position == mCurrentPlayerPosition;

        if (holder instanceof PlayerQueueDrugableHolder) {
            ((PlayerQueueDrugableHolder) holder).bind(position, isCurrent, song, mDrugableModel);
        } else if (holder instanceof PlayerQueueHolder) {
            ((PlayerQueueHolder) holder).bind(position, isCurrent, song.getSong());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row shares one type and toggling mIsDrugable changes the
        // layout of every row.
        return mIsDrugable ? DRUGABLE_MODE : NOT_DRUGABLE_MODE;
    }

    @Override
    public int getItemCount() {
        return mSongList == null ? 0 : mSongList.size();
    }

    /**
     * The playing index follows the dragged row, or shifts by one when another row crosses it.
     * Example: with 5 songs, moving
     * 4 to 1 removes index 4 and then inserts at index 1.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // Example: playing index 2, moving 0 to 3. Removing index 0 slides the playing song to 1,
        // and the insert at 3 lands after it, so the index becomes 1.
        if (fromPosition == mCurrentPlayerPosition) {
            mCurrentPlayerPosition = toPosition;
        } else if (fromPosition < mCurrentPlayerPosition && toPosition >= mCurrentPlayerPosition) {
            mCurrentPlayerPosition--;
        } else if (fromPosition > mCurrentPlayerPosition && toPosition <= mCurrentPlayerPosition) {
            mCurrentPlayerPosition++;
        }

        ICheckableSong song = mSongList.remove(fromPosition);

        // The list is one shorter after the removal, so a move to the last slot gives toPosition
        // equal to size and appends.
        if (toPosition == mSongList.size()) {
            mSongList.add(song);
        } else {
            mSongList.add(toPosition, song);
        }

        notifyItemMoved(fromPosition, toPosition);

        // Rebinds both end rows so their holders get their new mPosition, used by playSong, and
        // the right current-row background.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    @Override
    public void clear() {
        // Runs the model's clear listeners, which detach the drag touch listeners, then drops the
        // check-state listener.
        mDrugableModel.clear();
        queueSongCheckStateListener = null;
    }

    public void attachSongs(List<ISong> songs){
        // Replaces the whole list, so earlier check states are lost; mCurrentPlayerPosition is
        // left as it was.
        mSongList = CheckableSongWrapper.fromSongList(songs);
        notifyDataSetChanged();
    }

    public void changeCurrentPlayerPos(int newCurrentPlayerPosition) {

        int oldPlayerCurrent = mCurrentPlayerPosition;
        mCurrentPlayerPosition = newCurrentPlayerPosition;

        // Rebinding both rows moves the current background from the old row to the new one.
        notifyItemChanged(oldPlayerCurrent);
        notifyItemChanged(mCurrentPlayerPosition);
    }

    public void setDrugable(boolean isDrugable) {
        if (mIsDrugable != isDrugable) {
            mIsDrugable = isDrugable;
            // Rebinding every row makes the RecyclerView ask for the view type again and use
            // holders of the other layout.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void removeItems(List<Integer> positions){

        // Each position is removed from the list as it stands after the earlier removals in this
        // loop.
        for(int position : positions){
            mSongList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
