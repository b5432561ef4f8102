/*
 * Catalog view contract for albums, with nothing added.
 */
package il.co.calvano.musix.UI.screens.album.mvp;

import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogView;
import il.co.calvano.musix.UI.models.album.Album;

public interface AlbumView extends BaseCatalogView<Album> {
}
