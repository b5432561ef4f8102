/*
 * Builds the paged request for the user's favorite artists through the inherited favoritesApi and
 * user id.
 */
package il.co.calvano.musix.UI.screens.favorites.artist.mvp;

import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseModel;

import io.reactivex.Observable;

import music.tele2.ru.playercore.model.IArtist;

public class FavoritesAllArtistModel extends FavoritesBaseModel<IArtist>
{
    public Observable<ArtistPackage> getArtistsFromApi(String searchWord, String orderBy, int position, int pageSize, boolean orderTypeStartingFromA)
    {
        // Integer division turns the position into a zero-based page index, and the request sends
        // it plus one. For example, position 30 with page size 10 sends 4. A page size of zero
        // throws ArithmeticException.
        int   offset = position / pageSize;
        return favoritesApi.getArtists(getUserId(), null, pageSize, offset + 1, searchWord, orderBy, orderTypeStartingFromA);
    }

    @Override public Observable<SongPackage> getPlayAll(String searchWord, String orderBy, int position, int pageSize, boolean orderTypeStartingFromA)
    {
        return null;
    }
}
