/*
 * Backs the offline album list with its own linked copy of the albums. Holders are built from a
 * shared album row layout. prevPos records how many rows have already been announced to the
 * RecyclerView, so updateData can announce only the newly added tail. Removal and clearing both
 * reset prevPos to match the list.
 */
package il.co.calvano.musix.UI.screens.offline.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OfflineAlbumListAdapter extends PaginationAdapter<List<OfflineAlbum>, OfflineAlbumListHolder> {

    private LinkedList<OfflineAlbum> data;

    public OfflineAlbumListAdapter(List<OfflineAlbum> data) {
        // A null list stays null. Any other list is copied, so later removals here do not change
        // the caller's list.
        this.data = data == null ? null : new LinkedList<>(data);
        this.initPrev(data);
    }

    protected OfflineAlbumListHolder getHolder(View view) {
        return new OfflineAlbumListHolder(view);
    }

    @Override
    protected OfflineAlbumListHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.holder_artist_more_album_playlist, parent, false);
        return getHolder(itemView);
    }

    @Override
    protected void onBindViewHolderInternal(OfflineAlbumListHolder holder, int position) {
        // get(position) on a LinkedList walks from an end of the list, so each bind costs time
        // proportional to the position.
        holder.attachData(data.get(position));
    }

    @Override
    public void updateData(List<OfflineAlbum> data) {
        // The whole list is replaced with a copy of the new data rather than appended to. For
        // example, with prevPos at 24 and 48 items, 24 rows are announced as inserted starting at
        // position 24.
        this.data = new LinkedList<>(data);
        // Notifies the added rows from the previous size, then records the new size for the next
        // page.
        notifyItemRangeInserted(prevPos, data.size() - prevPos);
        prevPos = data.size();
    }

    /**
     * Removes the first OfflineAlbum equal to the given Album and notifies that row's position.
     * The position is counted while iterating. If nothing matches, no row is notified. prevPos is
     * set to the current size either way.
     */
    public void removeElement(Album a) {
        int index = 0;
        Iterator<OfflineAlbum> offlineAlbums = data.iterator();

        while (offlineAlbums.hasNext()) {
            OfflineAlbum item = offlineAlbums.next();

            if (item.equals(a)) {
                offlineAlbums.remove();
                notifyItemRemoved(index);
                break;
            }
            index++;
        }
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return data;
    }

    @Override
    public void clearData() {
        // Resetting prevPos to 0 means the next updateData announces every row as inserted.
        data = new LinkedList<>();
        prevPos = 0;
        notifyDataSetChanged();
    }
}
