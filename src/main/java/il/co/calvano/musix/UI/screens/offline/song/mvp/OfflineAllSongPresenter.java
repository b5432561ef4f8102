/*
 * Builds the data sources for the offline all-songs list. provideMapper returns a paging function
 * that reads pages of OfflineSong from the local database, either all songs or only those matching
 * searchWord, and widens each page to a List<ISong> for the song pager. getRequestFromAPI fetches
 * a page from the server and turns each returned ISong into an OfflineSong, paired with the
 * server's total count.
 */
package il.co.calvano.musix.UI.screens.offline.song.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OfflineAllSongPresenter extends OfflineBasePresenter<OfflineSong,OfflineAllSongView,OfflineAllSongModel> {

    public OfflineAllSongPresenter(OfflineAllSongView view) {
        super(new OfflineAllSongModel(), view);
    }

    public SongPagingMapper provideMapper() {
        // The limit is captured once here, so every page the mapper later requests keeps this size
        // even if limit changes afterwards.
        int localLimit = limit;
        if(isPaginationFromDb()){
            return (paging) -> ((OfflineAllSongModel) model).getElementsFromDb(paging.offset,localLimit).map((result) -> {
                List<ISong> listSongs = new ArrayList<>();
                for (OfflineSong os: result) {
                    listSongs.add(os);
                }
                return listSongs;
            });
        }else{
            // searchFromDb yields a pair, and only its first element, the matching songs, is kept.
            return (paging) -> ((OfflineAllSongModel) model).searchFromDb(searchWord,paging.offset,localLimit).map((result) -> result.first).map((result) -> {
                List<ISong> listSongs = new ArrayList<>();
                for (OfflineSong os: result) {
                    listSongs.add(os);
                }
                return listSongs;
            });
        }
    }

    @Override
    protected Observable<Pair<List<OfflineSong>, Integer>> getRequestFromAPI(int lastIndex,
                                                                   int pageSize) {
        final int localLimit = limit;
        // lastIndex is passed as the offset, which the model turns into a 1-based page number; the
        // page size comes from the limit field.
        return ((OfflineAllSongModel) model).getSongsFromApi(searchWord, sortColumn, lastIndex, localLimit,isAscending)
                .map((sp) -> new Pair<>(sp.getItems(), sp.getTotalCount())).map((songs) -> {
                    List<ISong>tempUiSong = songs.first;
                    List<OfflineSong> songsFromBackend = new ArrayList<>();
                    for (ISong song:tempUiSong) {
                        // OfflineSong.clone converts each server ISong, and its result is cast so
                        // the page matches the presenter's element type.
                        songsFromBackend.add((OfflineSong) OfflineSong.clone(song));
                    }
                    return new Pair<>(songsFromBackend,songs.second);
                });
    }
}
