/*
 * View contract for the offline all-playlists screen, adding nothing to OfflineBaseView for
 * OfflinePlaylist.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.mvp;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseView;

public interface OfflineAllPlaylistView extends OfflineBaseView<OfflinePlaylist> {
}
