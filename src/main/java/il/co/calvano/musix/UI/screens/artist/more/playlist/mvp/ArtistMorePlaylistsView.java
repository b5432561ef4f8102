/*
 * View contract for the artist playlists screen, adding nothing to PaginationView<Playlist>.
 */
package il.co.calvano.musix.UI.screens.artist.more.playlist.mvp;

import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.playlist.Playlist;

public interface ArtistMorePlaylistsView extends PaginationView<Playlist> {
}
