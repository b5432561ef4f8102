/*
 * Turns a list position into a paged favorites-album request, both for the album list and for
 * play-all songs, using the inherited favoritesApi and user id.
 */
package il.co.calvano.musix.UI.screens.favorites.album.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseModel;

import io.reactivex.Observable;

public class FavoritesAllAlbumModel extends FavoritesBaseModel<Album>
{
    public Observable<AlbumPackage> getAlbumsFromApi(String searchWord, String orderBy, int position, int pageSize, boolean orderTypeStartingFromA)
    {
        // Integer division gives a zero-based page index, and the request sends it plus one. For
        // example, position 40 with page size 20 gives 2 and sends 3. A page size of zero throws
        // ArithmeticException.
        int   offset     = position / pageSize;
        return favoritesApi.getAlbums(getUserId(), null, pageSize, offset + 1, searchWord, orderBy, orderTypeStartingFromA);
    }

    @Override public Observable<SongPackage> getPlayAll(String searchWord, String orderBy, int position, int pageSize, boolean orderTypeStartingFromA)
    {
        // Uses the same paging as the album list, so play-all asks for the page that holds the
        // given position.
        int   offset     = position / pageSize;
        return favoritesApi.getAlbumsPlayAll(getUserId(), null, pageSize, offset + 1, searchWord, orderBy, orderTypeStartingFromA);
    }
}
