/*
 * Supplies album rows to a paged list. The constructor takes the first page, and each later page
 * arrives through updateData as the whole list so far. Subclasses choose the holder type through
 * getHolder, while every row inflates the same layout and binds the album at its position.
 */
package il.co.calvano.musix.UI.dynamicLists.albumList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAlbumListAdapter<T extends BaseAlbumListHolder> extends PaginationAdapter<List<Album>, T> {

    /**
     * The list behind every row; it is swapped for a new list and never edited here.
     */
    private List<Album> data;

    public BaseAlbumListAdapter(List<Album> albums) {
        data = albums;
        initPrev(albums);
    }

    @Override
    protected T onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_artist_more_album_playlist, parent, false);
        return getHolder(view);
    }

    @Override
    protected void onBindViewHolderInternal(T holder, int position) {
        holder.attachData(data.get(position));
    }

    /**
     * Called once per new row view, so a subclass can return a holder with its own click
     * behaviour.
     */
    protected abstract T getHolder(View view);

    @Override
    public void updateData(List<Album> data) {
        this.data = data;
        // For example, with prevPos at 50 and a list of 80, rows 50 to 79 are announced as
        // inserted. Rows before prevPos are not rebound, so the new list should start with the
        // items already shown.
        notifyItemRangeInserted(prevPos, data.size() - prevPos);
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return data;
    }

    @Override
    public void clearData() {
        // A fresh empty list and a prevPos of 0 make the next updateData count every item as new.
        data = new ArrayList<>();
        prevPos = 0;
        notifyDataSetChanged();
    }
}
