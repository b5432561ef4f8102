/*
 * Turns a row click into a call on one shared callback. Each listener instance keeps its own
 * playlist. The callback sits in a static field, so registering once covers every row's listener,
 * and each registration replaces the one before it.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click;

import android.view.View;

import il.co.calvano.musix.UI.models.playlist.Playlist;

public class FavoritesChoosePlaylistClickListener implements View.OnClickListener {

    /**
     * Static, so one registered callback serves all listener instances; it stays null until the
     * setter is called.
     */
    private static FavoritesChooseClickInterface favoritesChooseClickInterface;

    private Playlist playlist;

    public FavoritesChoosePlaylistClickListener(Playlist playlist) {
        this.playlist = playlist;
    }

    public static void setFavoritesChooseClickInterface(FavoritesChooseClickInterface favoritesChooseClickInterface) {
        FavoritesChoosePlaylistClickListener.favoritesChooseClickInterface = favoritesChooseClickInterface;
    }

    @Override
    public void onClick(View view) {
        // With no callback registered, the click is dropped silently.
        if (favoritesChooseClickInterface != null) {
            favoritesChooseClickInterface.playlistClicked(playlist);
        }
    }
}
