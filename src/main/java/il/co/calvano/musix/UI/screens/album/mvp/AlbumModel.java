/*
 * Fetches album data from the promotions API as RxJava Observables for the catalog presenter. Both
 * song queries go through getInnerSongs, which converts the number of items already loaded into a
 * page number. Errors are logged with L.logException and are still passed on to subscribers.
 */
package il.co.calvano.musix.UI.screens.album.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogModel;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class AlbumModel extends BaseCatalogModel<Album> {

    protected Album album;

    public AlbumModel(Album album) {
        this.album = album;
    }

    @Override
    public Observable<Pair<Album, Integer>> getHeaderModel(int id) {
        return ApiModule.getPromotionsApi().getAlbum(id)
            .doOnError(L::logException)
            .map(res -> new Pair<>(res.getItem(), res.getItem().getTotalTracks()));
    }

    @Override
    public Observable<List<ISong>> getSongs(int id, int itemsCount) {
        // Songs are fetched in pages of 50.
        int count = 50;

        return getInnerSongs(id, itemsCount, count)
            .map(SongPackage::getItems);
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongs(int id) {
        // Uses one very large page so that the whole album comes back in a single request, paired
        // with the reported total count.
        int count = 100000;
        return getInnerSongs(id, 0, count)
                .map(sp -> new Pair<>(sp.getItems(), sp.getTotalCount()));
    }

    private Observable<SongPackage> getInnerSongs(int id, int itemsCount, int count) {
        int page = 1;
        // Converts the number of items already loaded into a 1-based page: with 120 items and a
        // count of 50, 120 / 50 + 1 gives page 3. Zero items always gives page 1.
        if (itemsCount != 0) {
            page = itemsCount / count + 1;
        }

        return ApiModule.getPromotionsApi().getAlbumsSongs(
                            id,
                            page,
                            count)
                .doOnError(L::logException);
    }

}
