/*
 * Playlist list adapter for the favorites screen; it reuses the base playlist adapter and only
 * supplies favorites-specific holders for each row view.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

public class FavoritesPlaylistListAdapter extends  BasePlaylistListAdapter<FavoritesPlaylistListHolder>{

    public FavoritesPlaylistListAdapter(List<Playlist> items) {
        super(items);
    }

    @Override
    protected FavoritesPlaylistListHolder getHolder(View view) {
        return new FavoritesPlaylistListHolder(view);
    }
}
