/*
 * View contract for the recently played playlists screen; it adds nothing to the base view.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseView;

public interface RpAllPlaylistView extends RpBaseView<Playlist> {
}
