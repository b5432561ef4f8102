/*
 * Playlist list adapter that reuses the base playlist list's binding and supplies
 * ArtistMorePlaylistsHolder as the row holder through getHolder.
 */
package il.co.calvano.musix.UI.screens.artist.more.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

public class ArtistMorePlaylistsAdapter extends BasePlaylistListAdapter<ArtistMorePlaylistsHolder> implements ClearableAdapter {

    public ArtistMorePlaylistsAdapter(List<Playlist> playlistList) {
        super(playlistList);
    }

    @Override
    protected ArtistMorePlaylistsHolder getHolder(View v) {
        return new ArtistMorePlaylistsHolder(v);
    }

    @Override
    public void clear() {

    }
}
