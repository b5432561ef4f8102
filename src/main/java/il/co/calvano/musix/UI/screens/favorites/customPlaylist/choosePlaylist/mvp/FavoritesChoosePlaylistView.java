/*
 * Callbacks the choose-playlist presenter uses to report whether adding songs to a playlist
 * worked, on top of the base favorites list view.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseView;

public interface FavoritesChoosePlaylistView extends FavoritesBaseView<Playlist> {
    void addToPlaylistSuccess();

    void addToPlaylistError();
}
