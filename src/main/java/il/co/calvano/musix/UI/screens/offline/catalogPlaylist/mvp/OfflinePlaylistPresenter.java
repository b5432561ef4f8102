/*
 * Builds the regular playlist presenter around an OfflinePlaylistModel, so the shared playlist
 * screen logic loads its songs through the offline model.
 */
package il.co.calvano.musix.UI.screens.offline.catalogPlaylist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistPresenter;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistView;

public class OfflinePlaylistPresenter extends PlaylistPresenter {
    public OfflinePlaylistPresenter(Playlist playlist, PlaylistView view, int contentId, int magic) {
        super(view, new OfflinePlaylistModel(playlist), contentId, magic);
    }
}
