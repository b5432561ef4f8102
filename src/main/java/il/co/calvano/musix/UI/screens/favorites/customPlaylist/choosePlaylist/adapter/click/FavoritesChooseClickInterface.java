/*
 * Callback that is told which playlist a row click picked.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click;

import il.co.calvano.musix.UI.models.playlist.Playlist;

public interface FavoritesChooseClickInterface {
    void playlistClicked(Playlist playlist);
}
