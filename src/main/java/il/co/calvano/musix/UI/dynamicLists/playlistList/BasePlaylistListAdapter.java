package il.co.calvano.musix.UI.dynamicLists.playlistList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paged playlist list. Every row uses the same layout, and subclasses choose the holder type
 * through getHolder.
 */
public abstract class BasePlaylistListAdapter<T extends BasePlaylistListHolder> extends PaginationAdapter<List<Playlist>, T> {

    private List<Playlist> data;

    public BasePlaylistListAdapter(List<Playlist> data) {
        this.data = data;
        initPrev(data);
    }

    @Override
    protected T onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.holder_artist_more_album_playlist, parent, false);
        return getHolder(view);
    }

    @Override
    protected void onBindViewHolderInternal(T holder, int position) {
        holder.attachData(data.get(position));
    }

    /**
     * prevPos still holds the old size, so the new rows are reported from the old end. For
     * example, with 20 old and 40 new items, this reports 20 rows inserted at 20 and then sets
     * prevPos to 40.
     */
    @Override
    public void updateData(List<Playlist> data) {
        this.data = data;
        notifyItemRangeInserted(prevPos, data.size() - prevPos);
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return this.data;
    }

    /**
     * Setting prevPos back to 0 makes the next page start counting from the top.
     */
    @Override
    public void clearData() {
        this.data = new ArrayList<>();
        this.prevPos = 0;
        this.notifyDataSetChanged();
    }

    protected abstract T getHolder(View view);
}
