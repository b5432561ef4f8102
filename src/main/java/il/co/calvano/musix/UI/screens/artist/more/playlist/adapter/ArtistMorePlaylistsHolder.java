/*
 * Row holder for the artist playlists list, adding nothing to BasePlaylistListHolder beyond a
 * distinct type.
 */
package il.co.calvano.musix.UI.screens.artist.more.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListHolder;

public class ArtistMorePlaylistsHolder extends BasePlaylistListHolder {

    public ArtistMorePlaylistsHolder(View v) {
        super(v);
    }
}
