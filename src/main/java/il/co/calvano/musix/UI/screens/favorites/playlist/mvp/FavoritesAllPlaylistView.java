/*
 * View contract for the favorite playlists screen; it adds nothing beyond the base favorites view
 * for playlists.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseView;

public interface FavoritesAllPlaylistView extends FavoritesBaseView<Playlist> {
}
