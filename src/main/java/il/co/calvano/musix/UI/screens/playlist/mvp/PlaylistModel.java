/*
 * Feeds a playlist screen from the promotions API. getHeaderModel pairs the playlist with its
 * total track count, while getSongs and getAllSongs both go through getInnerSongs, which turns an
 * item offset into a page number. Each request passes failures to doOnError, which lets the error
 * continue on to the subscriber.
 */
package il.co.calvano.musix.UI.screens.playlist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogModel;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class PlaylistModel extends BaseCatalogModel<Playlist> {
    /**
     * Read in this class only by getPlaylist; the requests below take the playlist id as an
     * argument instead.
     */
    protected Playlist playlist;
    public PlaylistModel(Playlist playlist){
        super();
        this.playlist = playlist;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    @Override
    public Observable<Pair<Playlist, Integer>> getHeaderModel(int id) {
        // doOnError comes before map, so a failure thrown while building the pair is not passed to
        // it.
        return ApiModule.getPromotionsApi().getPlaylist(id)
                .doOnError(L::logException)
                .map(answer -> new Pair<>(answer.getItem(),
                        answer.getItem().getTotalTracks()));
    }

    @Override
    public Observable<List<ISong>> getSongs(int id, int offset) {
        // Pages of 50: offset 120 maps to page 120 / 50 + 1 = 3, which covers items 100 to 149.
        return   getInnerSongs(id,offset,50).map(SongPackage::getItems);
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongs(int id) {
        // one large page to fetch the whole playlist
        return getInnerSongs(id, 0, 100000).map(sp -> new Pair<>(sp.getItems(),sp.getTotalCount()));
    }

    // the api pages are 1-based
    private Observable<SongPackage> getInnerSongs(int id, int offset, int size){
        // An offset that is not a multiple of size rounds down to the page holding it, and offset
        // 0 gives page 1.
        return ApiModule.getPromotionsApi()
                .getRegularPlaylistSongs(id,
                        offset / size + 1,
                        size)
                .doOnError(L::logException);
    }
}
