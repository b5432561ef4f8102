/*
 * Connects the favorite-songs view to its model, offering fetches both as item-and-total pairs and
 * as a paging mapper for the adapter.
 */
package il.co.calvano.musix.UI.screens.favorites.song.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesAllSongsPresenter extends FavoritesBasePresenter<ISong, FavoritesAllSongsView, FavoritesAllSongsModel> {

    public FavoritesAllSongsPresenter(FavoritesAllSongsView view) {
        super(new FavoritesAllSongsModel(), view);
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getRequestFromApi(int offset, int countToReceive) {
        // The total travels with the items so callers can show it; searchWord, sortColumn and
        // isAscending come from the base presenter's current state.
        return model.getSongsFromApi(searchWord, sortColumn, offset, countToReceive, isAscending).map(songPackage -> new Pair<>(songPackage.getItems(), songPackage.getTotalCount()));
    }

    public SongPagingMapper provideMapper() {
        // Uses only the offset from songPaging with a fixed count of 50, and keeps just the items,
        // dropping the total.
        return songPaging -> model.getSongsFromApi(searchWord, sortColumn, songPaging.offset, 50, isAscending)
                .map(SongPackage::getItems);
    }
}
