/*
 * Fetches one page of recently played songs for the current user from the API.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.song.mvp;

import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseModel;

import io.reactivex.Observable;

import music.tele2.ru.playercore.model.ISong;

public class RpAllSongsModel extends RpBaseModel<ISong> {
    public Observable<SongPackage> getSongsFromApi(String searchWord, String sortingValue, int pageNo, int pageSize, boolean isAcs) {
        // pageNo is an item offset divided by pageSize to get a page counted from 1: pageNo 100
        // with pageSize 50 gives page 3. pageSize must be nonzero.
        return recentlyPlayedApi.getSongs(getUserId(), null, pageSize, pageNo / pageSize + 1,
                searchWord, sortingValue, isAcs);
    }
}
