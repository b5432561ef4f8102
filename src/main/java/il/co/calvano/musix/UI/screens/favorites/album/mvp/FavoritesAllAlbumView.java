/*
 * Album view contract for the favorites screen, adding nothing to FavoritesBaseView typed for
 * Album.
 */
package il.co.calvano.musix.UI.screens.favorites.album.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseView;

public interface FavoritesAllAlbumView extends FavoritesBaseView<Album>
{


}
