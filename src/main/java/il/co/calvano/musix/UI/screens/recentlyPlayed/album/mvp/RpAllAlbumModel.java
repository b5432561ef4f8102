/*
 * Asks the recently played API, through the inherited recentlyPlayedApi and getUserId, for one
 * page of the user's albums.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseModel;

import io.reactivex.Observable;

public class RpAllAlbumModel extends RpBaseModel<Album> {

    public Observable<AlbumPackage> getAlbumsFromApi(String searchWord, String orderField, int offset, int num, boolean isAsc) {

        // The offset becomes a one-based page number, so offset 40 with num 20 gives page 2; num
        // must not be zero.
        return recentlyPlayedApi.getAlbums(getUserId(), null, num,
                (offset / num) + 1, searchWord,
                orderField, isAsc);
    }
}
