/*
 * View contract for the artist album list, with paging only.
 */
package il.co.calvano.musix.UI.screens.artist.more.album.mvp;

import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.album.Album;

public interface ArtistMoreAlbumsView extends PaginationView<Album> {
}
