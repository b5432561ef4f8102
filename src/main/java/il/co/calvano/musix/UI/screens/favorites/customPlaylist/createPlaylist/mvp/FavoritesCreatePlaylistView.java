/*
 * Callbacks the create-playlist presenter uses to report whether creation succeeded or failed.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface FavoritesCreatePlaylistView extends BaseView {
    void onPlaylistCreated();

    void onPlaylistCreateError();
}
