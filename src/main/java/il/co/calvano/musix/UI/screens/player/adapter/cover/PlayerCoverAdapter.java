/*
 * Feeds a RecyclerView with song covers taken from a window of a larger playlist, where songsArray
 * holds the songs that start at absolute position startPosition. Binding hands each holder its
 * absolute position. The attach and detach callbacks connect the holder to the shared
 * PlayerCoverModel's progress stream and seek listener, and disconnect it again. attachSongs
 * replaces the window, addSongs grows it at either end, removeSongs trims it, and clear disposes
 * the model's subscriptions.
 */
package il.co.calvano.musix.UI.screens.player.adapter.cover;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class PlayerCoverAdapter extends RecyclerView.Adapter<PlayerCoverHolder> implements ClearableAdapter {

    private PlayerCoverModel coverModel;
    private int startPosition;
    private List<ISong> songsArray;

    public PlayerCoverAdapter(PlayerCoverModel coverModel, List<ISong> songsArray, int startPos) {
        this.coverModel = coverModel;
        this.startPosition = startPos;
        this.songsArray = songsArray;
    }

    @Override
    public PlayerCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_player_cover, parent, false);
        return new PlayerCoverHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayerCoverHolder holder, int position) {
        // The holder gets the absolute playlist position: index 2 with startPosition 10 binds as
        // 12, which is the key the model filters updates by.
        holder.bind(songsArray.get(position), position + startPosition);
    }

    @Override
    public void onViewAttachedToWindow(PlayerCoverHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Subscribing on attach means only covers on screen receive progress updates; the detach
        // callback below disposes that subscription.
        holder.onAttach(coverModel);
    }


    @Override
    public void onViewDetachedFromWindow(PlayerCoverHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach(coverModel);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty adapter.
        return songsArray == null ? 0 : songsArray.size();
    }

    public void attachSongs(List<ISong> songs, int startPosition) {
        this.startPosition = startPosition;
        this.songsArray = songs;
        notifyDataSetChanged();
    }

    /**
     * endPosition is the absolute position of the first song in songs, and the two lists may
     * overlap; both branches mutate a list in place, so the lists must be mutable.
     */
    public void addSongs(List<ISong> songs, int endPosition) {
        int oldSongsEndPos;
        if (endPosition < startPosition) {
            // new songs come before the current list: append the current songs to them
            oldSongsEndPos = songs.size() + endPosition - startPosition;
            for (int i = oldSongsEndPos; i < songsArray.size(); i++) {
                songs.add(songsArray.get(i));
            }
            int insertedCount = startPosition - endPosition;
            startPosition = endPosition;
            songsArray = songs;
            notifyItemRangeInserted(0, insertedCount);
        } else {
            // new songs come after the current list: append them to the current songs
            oldSongsEndPos = startPosition + songsArray.size() - endPosition;
            for (int i = oldSongsEndPos; i < songs.size(); i++) {
                songsArray.add(songs.get(i));
            }
            notifyItemRangeInserted(oldSongsEndPos + endPosition - startPosition, songs.size() - oldSongsEndPos);
        }
    }

    /**
     * position is absolute and amount is a count; each removal shifts later items down, so the
     * same index is removed amount times.
     */
    public void removeSongs(int position, int amount) {
        if (startPosition < position) {
            for (int i = position - startPosition; i < position + amount - startPosition; i++) {
                songsArray.remove(position - startPosition);
            }
            notifyItemRangeRemoved(position - startPosition, amount);
        } else {
            // When position is at or before startPosition, the first amount songs of the window
            // are removed.
            for (int i = 0; i < amount; i++) {
                songsArray.remove(0);
            }
            notifyItemRangeRemoved(0, amount);
        }
    }

    @Override
    public void clear() {
        if (coverModel != null) {
            coverModel.clear();
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public List<ISong> getSongsArray() {
        return songsArray;
    }
}
