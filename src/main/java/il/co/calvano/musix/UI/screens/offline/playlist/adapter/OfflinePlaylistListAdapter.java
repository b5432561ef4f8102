/*
 * Feeds offline playlists into a paginated RecyclerView from its own LinkedList copy of the rows.
 * Rows are inflated from the shared album and playlist layout and bound by position. updateData
 * reports only the growth past prevPos, while removeElement and clearData keep prevPos in step so
 * later inserts start at the right row.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OfflinePlaylistListAdapter extends PaginationAdapter<List<OfflinePlaylist>, OfflinePlaylistListHolder> {

    private LinkedList<OfflinePlaylist> data;

    public OfflinePlaylistListAdapter(List<OfflinePlaylist> data) {
        // A null list stays null rather than becoming empty, and the copy keeps later changes to
        // the caller's list out of the adapter.
        this.data = data == null ? null : new LinkedList<>(data);
        initPrev(data);
    }

    protected OfflinePlaylistListHolder getHolder(View view) {
        return new OfflinePlaylistListHolder(view);
    }

    @Override
    protected OfflinePlaylistListHolder onCreateViewHolderInternal(ViewGroup parent,
                                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_artist_more_album_playlist, parent, false);
        return getHolder(v);
    }

    @Override
    protected void onBindViewHolderInternal(OfflinePlaylistListHolder holder, int position) {
        // LinkedList.get walks from the nearer end, so each bind takes time linear in the list
        // length.
        holder.attachData(data.get(position));
    }

    @Override
    public void updateData(List<OfflinePlaylist> list) {
        // Replaces the whole list, then notifies the added rows from the old size. For example,
        // prevPos 20 and 40 items gives 20 rows inserted at 20 and prevPos 40.
        data = new LinkedList<>(list);
        notifyItemRangeInserted(prevPos, list.size() - prevPos);
        prevPos = list.size();
    }


    /**
     * Removes only the first row whose equals matches the given playlist, counting positions as it
     * goes. A match at the third row gives position 2 for notifyItemRemoved, and no match leaves
     * the list unchanged.
     */
    public void removeElement(Playlist playlist) {
        int position = 0;

        Iterator<OfflinePlaylist> iter = data.iterator();

        while (iter.hasNext()) {

            if (iter.next().equals(playlist)) {
                iter.remove();
                notifyItemRemoved(position);
                break;
            }
            position++;
        }

        // Resyncing prevPos to the new size keeps the next updateData from inserting at a stale
        // offset.
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return data;
    }

    @Override
    public void clearData() {
        data = new LinkedList<>();
        // With prevPos at 0, the next updateData reports every row as inserted from position 0.
        prevPos = 0;
        notifyDataSetChanged();
    }

}
