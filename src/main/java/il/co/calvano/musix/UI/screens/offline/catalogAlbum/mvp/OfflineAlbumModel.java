/*
 * Supplies the songs and the header for an album shown in offline mode. With a connection, it
 * fetches the album's songs through the online AlbumModel and keeps only those also found in the
 * local offline store. Without a connection, it returns the local rows directly. The header is
 * built from the stored album object alone, with no request.
 */
package il.co.calvano.musix.UI.screens.offline.catalogAlbum.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.mvp.AlbumModel;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OfflineAlbumModel extends AlbumModel {

    private OfflineSongRepository offlineSongRepository = new OfflineSongRepository();

    public OfflineAlbumModel(Album album) {
        super(album);
    }

    @Override
    public Observable<List<ISong>> getSongs(int offset, int limit) {
        if (Connectivity.isConnected(App.get())) {
            // The API list is loaded first, and only then the local list, so the filter below sees
            // both.
            return getAlbumSongsFromAPI(offset, limit)
                    .flatMap(songs -> getOfflineSongsFromLocalDB(offset, limit)
                            .map(offlineSongs -> {
                                // The nested loop keeps API songs whose id matches a downloaded
                                // song, in API order. For example, API [a, b, c] and local [c, a]
                                // give [a, c]. A local list that holds the same id twice adds that
                                // song twice.
                                List<ISong> newSongs = new ArrayList<>();
                                for (ISong song : songs)
                                    for (ISong offlineSong : offlineSongs)
                                        if (song.getId().equals(offlineSong.getId())) {
                                            newSongs.add(song);
                                        }
                                return newSongs;
                            }));
        } else {
            return getOfflineSongsFromLocalDB(offset, limit);
        }
    }

    private Observable<List<ISong>> getAlbumSongsFromAPI(int offset, int limit) {
        // A plain AlbumModel is created on each call so the parent's online loading runs, not this
        // override, which would loop back here.
        AlbumModel albumModel = new AlbumModel(album);
        return albumModel.getSongs(offset, limit);
    }

    private Observable<List<ISong>> getOfflineSongsFromLocalDB(int offset, int limit) {
        // The repository result is copied into a new ArrayList so it fits the List<ISong> return
        // type.
        return offlineSongRepository.getAlbumSongs(50, limit, album)
                .map(ArrayList::new);
    }

    @Override
    public Observable<Pair<Album, Integer>> getHeaderModel(int contentId) {
        // The count comes from the album's getTotalTracks, so it does not reflect how many songs
        // survived the offline filter.
        return Observable.just(new Pair<>(album, album.getTotalTracks()));
    }
}
