/*
 * Callbacks through which the rename presenter reports success or failure to the screen.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface UserPlaylistEditNameView extends BaseView {
    void onPlaylistUpdated();
    void onPlaylistUpdateError(Throwable throwable);
}
