/*
 * Drives the offline all-playlists screen by turning each API page into OfflinePlaylist rows and a
 * total count for the shared offline base presenter.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OfflineAllPlaylistPresenter extends OfflineBasePresenter<OfflinePlaylist, OfflineAllPlaylistView, OfflineAllPlaylistModel> {

    public OfflineAllPlaylistPresenter(OfflineAllPlaylistView view) {
        super(new OfflineAllPlaylistModel(), view);
    }

    @Override
    protected Observable<Pair<List<OfflinePlaylist>, Integer>> getRequestFromAPI(int currentSize, int page) {
        // Reads the presenter's current search word, sort column and order, so each request uses
        // the filters in force at call time.
        return model.getPlaylistsFromApi(searchWord, sortColumn, currentSize, page, isAscending)
                .map(playlistPackage -> new Pair<>(playlistPackage.getItems(), playlistPackage.getTotalCount()))
                .map(listIntegerPair -> {

                    // Each Playlist is turned into an OfflinePlaylist with OfflinePlaylist.clone,
                    // in order, and the total passes through unchanged. An empty page gives an
                    // empty list with the same total.
                    List<Playlist> list = listIntegerPair.first;

                    List<OfflinePlaylist> result = new ArrayList<>();

                    for (Playlist artist : list) {
                        result.add(OfflinePlaylist.clone(artist));
                    }

                    return new Pair<>(result, listIntegerPair.second);
                });
    }
}
