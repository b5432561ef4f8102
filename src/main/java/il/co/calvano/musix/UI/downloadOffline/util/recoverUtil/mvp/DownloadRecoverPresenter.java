/*
 * Rebuilds the download queue from database rows that are still not downloaded. After a 2000 ms
 * delay it zips the pending albums, playlists and songs into one map. Each key in that map is a
 * song, album or playlist, and each value is the list of songs to fetch for it. If the map is not
 * empty and the queue accepts it, the download service is started.
 */
package il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.mvp;

import android.os.Handler;
import android.util.Log;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRecoverPresenter extends BasePresenter<DownloadRecoverView, DownloadRecoverModel> {

    public DownloadRecoverPresenter(DownloadRecoverView view) {
        super(new DownloadRecoverModel(), view);
    }

    /**
     * Method used to retrieve all data about music for download (album/playlist/song) from database and put this into {@link DownloadQueue}.
     */
    public void recoverDownload() {
        Log.i("DOWNLOAD_DEBUG", "DownloadRecoverPresenter.recoverDownload");
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. zip waits until all three queries emit before fulfillElements runs.
        new Handler().postDelayed(() -> add(Observable.zip(
                model.getNotDownloadedAlbum(),
                model.getNotDownloadedPlaylists(),
                model.getNotDownloadedSongs(), this::fulfillElements)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(mapWithData -> {
                    // An empty map means nothing is pending, so neither the queue nor the service
                    // is touched.
                    if (!mapWithData.isEmpty()) {
                        Log.i("DOWNLOAD_DEBUG", "DownloadRecoverPresenter.recoverDownload Data Exists;");
                        // The service starts only when addToQueue reports success.
                        if (DownloadQueue.getInstance().addToQueue(mapWithData)) {
                            DownloadAddUtil.getInstance().startDownloadService();
                        } else
                            Log.e("DOWNLOAD_DEBUG", "DownloadRecoverPresenter.recoverDownload: add to queue failed.");
                    }
                }, L::logException)), 2000);
    }

    /**
     * Method to fulfill elements from retrieved albums/playlists and link them with songs for downloading.
     *
     * @param albums    - not downloaded albums
     * @param playlists - not downloaded playlists
     * @param songs     - not downloaded songs
     * @return - Map with key: albums/playlists/songs and value: listSongs to download. !Can return empty Map
     */
    private Map<Object, List<OfflineSong>> fulfillElements(List<OfflineAlbum> albums, List<OfflinePlaylist> playlists, List<OfflineSong> songs) {
        Map<Object, List<OfflineSong>> mapWithData = new HashMap<>();

        // With no pending songs the map stays empty, even if albums or playlists were returned.
        if (songs != null && !songs.isEmpty()) {
            List<OfflineSong> sourceSongsForAlbums = new ArrayList<>();
            List<OfflineSong> sourceSongsForPlaylists = new ArrayList<>();
            for (OfflineSong song : songs) {
                // A standalone song maps to null rather than an empty list. For example, songs A
                // (album 5), B (playlist 9) and C (no ids) give C→null, album 5→[A] and playlist
                // 9→[B].
                if (song.getOfflineAlbumId() <= 0 && song.getOfflinePlaylistId() <= 0) { //Songs without album/playlist Id - Single
                    mapWithData.put(song, null);
                } else if (song.getOfflineAlbumId() > 0) { //Songs with albumId
                    sourceSongsForAlbums.add(song);
                } else if (song.getOfflinePlaylistId() > 0) //Songs with playlistId
                    sourceSongsForPlaylists.add(song);
            }
            if (albums != null && !sourceSongsForAlbums.isEmpty()) { //Fulfill album
                for (OfflineAlbum album : albums) {
                    List<OfflineSong> songsForAlbum = new ArrayList<>();
                    for (OfflineSong offlineSongForAlbum : sourceSongsForAlbums) {
                        if (album.getId().equals(offlineSongForAlbum.getOfflineAlbumId())) {
                            songsForAlbum.add(offlineSongForAlbum);
                        }
                    }
                    // Every listed album gets an entry, even one with no matching songs, which
                    // then maps to an empty list.
                    mapWithData.put(album, songsForAlbum);
                }
            }

            if (playlists != null && !sourceSongsForPlaylists.isEmpty()) { //Fulfill playlists
                for (OfflinePlaylist playlist : playlists) {
                    List<OfflineSong> songsForPlaylist = new ArrayList<>();
                    for (OfflineSong offlineSongForPlaylist : sourceSongsForPlaylists) {
                        if (playlist.getId().equals(offlineSongForPlaylist.getOfflinePlaylistId())) {
                            songsForPlaylist.add(offlineSongForPlaylist);
                        }
                    }
                    // As with albums, each listed playlist is stored even when its song list is
                    // empty.
                    mapWithData.put(playlist, songsForPlaylist);
                }
            }
        }
        return mapWithData;
    }
}
