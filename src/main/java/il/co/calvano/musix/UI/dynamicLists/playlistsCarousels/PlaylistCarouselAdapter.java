/*
 * Feeds a horizontal playlist carousel. It inflates one shared holder layout per item and binds
 * each Playlist by position. As pages arrive through updateData, it grows its list and tells the
 * RecyclerView only about the appended range.
 */
package il.co.calvano.musix.UI.dynamicLists.playlistsCarousels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.playlist.PlaylistHolder;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.Collection;
import java.util.List;

public class PlaylistCarouselAdapter extends PaginationAdapter<List<Playlist>, PlaylistHolder> {

    List<Playlist> playlists;
    public PlaylistCarouselAdapter(List<Playlist> playlists) {
        this.playlists = playlists;
        initPrev(playlists);
    }

    @Override
    protected PlaylistHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_song_album_playlist, parent, false);
        return new PlaylistHolder(v);
    }

    @Override
    protected void onBindViewHolderInternal(PlaylistHolder holder, int position) {
        holder.attachData(playlists.get(position));
    }

    @Override
    protected Collection getData() {
        return playlists;
    }

    @Override
    protected boolean isAllowShowLoader() {
        return false;
    }

    @Override
    public void updateData(List<Playlist> playlists) {
        this.playlists = playlists;
        // Only the tail is reported. With prevPos 50 and a new list of 100, positions 50 to 99 are
        // announced as inserted and prevPos becomes 100. The new list must therefore keep earlier
        // items in place and be no shorter than prevPos.
        notifyItemRangeInserted(prevPos, this.playlists.size() - prevPos);
        prevPos = this.playlists.size();
    }
}
