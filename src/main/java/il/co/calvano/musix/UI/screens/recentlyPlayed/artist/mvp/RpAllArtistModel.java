/*
 * Fetches one page of recently played artists for the stored user from the recently played API.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.artist.mvp;

import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseModel;

import io.reactivex.Observable;

import music.tele2.ru.playercore.model.IArtist;

public class RpAllArtistModel extends RpBaseModel<IArtist> {


    public Observable<ArtistPackage> getArtistsFromApi(String searchWord, String sortType, int offset,
                                                       int limit, boolean isAscending) {
        // Turns an item offset into a one-based page number: offset 40 with limit 20 gives page 3,
        // and offset 0 gives page 1. The limit must be nonzero.
        int page = (offset / limit) + 1;
        return recentlyPlayedApi.getArtists(getUserId(), null, limit, page, searchWord, sortType, isAscending);
    }
}
