/*
 * Supplies the songs and the header for a playlist in offline mode. Online, it loads the songs
 * through the regular or the user playlist model, chosen by the playlist's type. It then keeps
 * only the songs also stored locally. Offline, it returns the local rows. The playlist object is
 * shared, mutable state. An empty regular result changes its type, flags it as an old custom
 * playlist, and retries the whole load.
 */
package il.co.calvano.musix.UI.screens.offline.catalogPlaylist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.helpers.TimeCounter;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp.UserPlaylistModel;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistModel;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OfflinePlaylistModel extends PlaylistModel {

    private OfflineSongRepository offlineSongRepository = new OfflineSongRepository();

    public OfflinePlaylistModel(Playlist playlist) {
        super(playlist);
    }

    @Override
    public Observable<List<ISong>> getSongs(int offset, int limit) {
        if (Connectivity.isConnected(App.get())) {
            return getPlaylistSongsFromAPI(offset, limit)
                    .flatMap(songs -> {
                        // An empty API result for "RegularPlaylist" causes one retry. The type
                        // becomes "UserPublicPlaylist", so getPlaylistSongsFromAPI picks
                        // UserPlaylistModel next time and this branch cannot match again, which
                        // ends the recursion. The changed type stays on the shared playlist
                        // object.
                        if (playlist.getType().equals("RegularPlaylist") && songs.size() == 0) {
                            playlist.setType("UserPublicPlaylist");// to reset playlist type;
                            playlist.setIsOldCustomPlaylist(true);
                            return getSongs(offset, limit);
                        } else {
                            return getOfflineSongsFromLocalDB(offset, limit)
                                    .map(offlineSongs -> {
                                        // This is the same id intersection as the album: API order
                                        // is kept and only downloaded songs remain, so an API list
                                        // of 10 with 4 downloaded yields those 4.
                                        List<ISong> newSongs = new ArrayList<>();
                                        for (ISong song : songs)
                                            for (ISong offlineSong : offlineSongs)
                                                if (song.getId().equals(offlineSong.getId())) {
                                                    newSongs.add(song);
                                                }
                                        // For playlists flagged as old custom ones, as the retry
                                        // above does, the total duration is recomputed from the
                                        // filtered songs only.
                                        if (playlist.isOldCustomPlaylist()) {
                                            playlist.setTotalDuration(TimeCounter.toTime(newSongs));
                                        }
                                        return newSongs;
                                    });
                        }
                    });
        } else {
            return getOfflineSongsFromLocalDB(offset, limit);
        }
    }

    private Observable<List<ISong>> getPlaylistSongsFromAPI(int offset, int limit) {
        // Exactly "RegularPlaylist" uses PlaylistModel, and any other type uses UserPlaylistModel.
        // A null type throws here.
        PlaylistModel catalogModel = playlist.getType().equals("RegularPlaylist") ? new PlaylistModel(playlist) : new UserPlaylistModel(playlist);
        return catalogModel.getSongs(offset, limit);
    }

    private Observable<List<ISong>> getOfflineSongsFromLocalDB(int offset, int limit) {
        // doOnError only logs through L.logException, and the error still reaches the subscriber.
        return offlineSongRepository.getPlaylistSongs(50, limit, playlist)
                .doOnError(L::logException)
                .map(ArrayList::new);
    }

    @Override
    public Observable<Pair<Playlist, Integer>> getHeaderModel(int contentId) {
        // The header count is the playlist's stored getTotalTracks, not the size of the filtered
        // list.
        return Observable.just(new Pair<>(playlist, playlist.getTotalTracks()));
    }

}
