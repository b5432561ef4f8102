/*
 * Supplies the row holder for the choose-playlist list. Each row's click listener receives the
 * holder's current playlist, so clicking a row forwards that playlist to whichever callback is
 * registered on the listener class. Rows without an image fall back to a mini placeholder
 * drawable.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListHolder;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click.FavoritesChoosePlaylistClickListener;

public class FavoritesChoosePlaylistHolder extends BasePlaylistListHolder {

    public FavoritesChoosePlaylistHolder(View view) {
        super(view);
    }

    @Override
    protected View.OnClickListener provideOnClickListener() {
        // A new listener is built on each call and keeps the playlist value held at that moment,
        // so a later change to the field does not reach an earlier listener.
        return new FavoritesChoosePlaylistClickListener(playlist);
    }


    @Override
    protected int getDefaultPlaylistImageRes() {
        return R.drawable.mini_playlist_placeholder;
    }

}
