/*
 * Fetches the user's favorite songs from the favorites API, turning an offset into a page number;
 * play-all uses the same request.
 */
package il.co.calvano.musix.UI.screens.favorites.song.mvp;

import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseModel;

import io.reactivex.Observable;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesAllSongsModel extends FavoritesBaseModel<ISong> {

    @Override
    public Observable<SongPackage> getPlayAll(String searchWord, String sortColumn, int offset, int count, boolean isAscending) {
        return getSongsFromApi(searchWord, sortColumn, offset, count, isAscending);
    }

    public Observable<SongPackage> getSongsFromApi(String searchWord, String sortColumn, int offset, int count, boolean isAscending) {

        // Pages count from 1: offset 100 with count 50 gives page 3, offset 75 rounds down to page
        // 2, and a count of 0 would throw ArithmeticException.
        return favoritesApi.getSongs(getUserId(), null, count, offset / count + 1, searchWord, sortColumn, isAscending);
    }
}
