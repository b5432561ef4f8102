/*
 * Playlist adapter for the recently played screen. The shared playlist adapter binds the rows, and
 * this class only decides which holder wraps each row view.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

public class RpPlaylistListAdapter extends BasePlaylistListAdapter<RpPlaylistListHolder> {

    public RpPlaylistListAdapter(List<Playlist> playlists) {
        super(playlists);
    }

    @Override
    protected RpPlaylistListHolder getHolder(View view) {
        return new RpPlaylistListHolder(view);
    }
}
