/*
 * Connects the base playlist list adapter to the choose-playlist rows: the base class handles the
 * playlist list, and this subclass only decides which holder type wraps each inflated row view.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListAdapter;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

public class FavoritesChoosePlaylistListAdapter extends BasePlaylistListAdapter<FavoritesChoosePlaylistHolder> {

    public FavoritesChoosePlaylistListAdapter(List<Playlist> playlists) {
        super(playlists);
    }

    @Override
    protected FavoritesChoosePlaylistHolder getHolder(View view) {
        // Every row gets the choose-playlist holder, which ties its clicks to the shared playlist
        // click callback.
        return new FavoritesChoosePlaylistHolder(view);
    }
}
