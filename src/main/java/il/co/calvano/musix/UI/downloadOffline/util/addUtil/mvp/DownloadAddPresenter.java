/*
 * Removes offline downloads of a single song, an album or a playlist. Each removal deletes the
 * local row and then asks the server to remove the item. For containers it then lists their songs
 * and clears from the shared DownloadUtil singleton only the ids of songs that no other copy still
 * keeps. It then deletes those songs' files. isDownloadedElsewhere is checked before any id or
 * file is dropped, so a song shared with another download keeps both.
 */
package il.co.calvano.musix.UI.downloadOffline.util.addUtil.mvp;

import android.util.Log;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class DownloadAddPresenter extends BasePresenter<DownloadAddView, DownloadAddModel> {
    private static final String TAG = DownloadAddPresenter.class.getName();

    public DownloadAddPresenter(DownloadAddView view) {
        super(new DownloadAddModel(), view);
    }

    /**
     * Removes the standalone copy. The id leaves DownloadUtil at once on the calling thread, before
     * the database delete runs, unless an album or playlist copy of the song is still downloaded.
     */
    public void deleteSong(ISong song) {
        if (!model.isDownloadedElsewhere(song.getId(), 0, 0)) {
            DownloadUtil.getInstance().removeDownloadedSongId(song.getId());
        }

        // flatMap starts the server removal only after the local delete emits. If the delete
        // fails, the API call is skipped and the error reaches the subscriber's logger.
        model.deleteSong(song)
                .doOnError(L::logException)
                .flatMap(deleteResult -> model.deleteSongAPI(song))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(isDeleted -> {
                }, L::logException);
    }

    public void deletePlaylist(Playlist playlist) {
        // Old custom playlists are retyped before the repository and API see them. This changes
        // the caller's Playlist object too.
        if (playlist.isOldCustomPlaylist()) {
            playlist.setType("RegularPlaylist");
        }
        // The steps run in this order: container row, server removal, read of its songs, filtering
        // of shared songs, file deletion, then the song-row delete in doOnNext. The container row
        // goes before its songs are read.
        model.deletePlaylist(playlist)
                .flatMap(deleteResult -> model.deletePlaylistAPI(playlist))
                .flatMap(apiAnswar -> model.getPlaylistSongs(playlist))
                .flatMap(this::removeFromDownloadedSongIds)
                .flatMap(offlineSongs -> deleteSongFiles(new ArrayList<>(offlineSongs)))
                .doOnNext(deletedSongs -> model.deletePlaylistSongs(playlist))
                .subscribeOn(rxSchedulers.compute())
                .observeOn(rxSchedulers.io())
                .subscribe(aBoolean -> Log.i(TAG, "Playlist deleted."), L::logException);
    }

    /**
     * Follows the same sequence as deletePlaylist, without the type change.
     */
    public void deleteAlbum(Album album) {
        model.deleteAlbum(album)
                .flatMap(deleteResult -> model.deleteAlbumAPI(album))
                .flatMap(apiAnswar -> model.getAlbumSongs(album))
                .flatMap(this::removeFromDownloadedSongIds)
                .flatMap(offlineSongs -> deleteSongFiles(new ArrayList<>(offlineSongs)))
                .doOnNext(deletedSongs -> model.deleteAlbumSongs(album))
                .subscribeOn(rxSchedulers.compute())
                .observeOn(rxSchedulers.io())
                .subscribe(aBoolean -> Log.i(TAG, "Album deleted."), L::logException);
    }

    /**
     * Gives back the container's songs that no other copy keeps downloaded; only their ids and
     * files go.
     */
    private Observable<List<OfflineSong>> removeFromDownloadedSongIds(List<OfflineSong> offlineSongs) {
        DownloadUtil downloadUtil = DownloadUtil.getInstance();
        List<OfflineSong> unshared = new ArrayList<>();
        for (OfflineSong offlineSong : offlineSongs) {
            // The song's own album and playlist ids go in, so the check looks for copies other
            // than this one. For example, a song in album 7 that is also saved standalone keeps
            // its id and file.
            if (!model.isDownloadedElsewhere(offlineSong.getId(), offlineSong.getOfflineAlbumId(), offlineSong.getOfflinePlaylistId())) {
                downloadUtil.removeDownloadedSongId(offlineSong.getId());
                unshared.add(offlineSong);
            }
        }

        // Filtering has already run synchronously; just only wraps the result so it fits the
        // flatMap chain.
        return Observable.just(unshared);
    }

    private Observable<Boolean> deleteSongFiles(List<OfflineSong> list) {
        // File deletes run on their own subscription. The method returns true at once, without
        // waiting for them or reporting per-file results.
        Observable.fromIterable(list)
                .doOnNext(this::deleteFile)
                .subscribeOn(rxSchedulers.compute())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(offlineSong -> {
                }, L::logException);
        return Observable.just(true);
    }

    /**
     * Deletes the file of a standalone copy being removed, unless an album or playlist copy of the
     * song still uses it. Returns false when the file stays, when no local file exists or when
     * File.delete fails.
     */
    public boolean deleteSongFile(ISong offlineSong) {
        // The && skips deleteFile entirely when another copy still holds the song.
        return !model.isDownloadedElsewhere(offlineSong.getId(), 0, 0) && deleteFile(offlineSong);
    }

    private boolean deleteFile(ISong offlineSong) {
        // isOfflineExists gives the local File, or null when there is none; null yields false.
        File offlineFile = offlineSong.isOfflineExists();
        if (offlineFile != null) {
            return offlineFile.delete();
        }
        return false;
    }
}
