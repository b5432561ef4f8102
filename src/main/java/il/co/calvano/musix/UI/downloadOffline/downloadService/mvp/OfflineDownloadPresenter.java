/*
 * Drives offline downloads for a service view: it builds database rows for songs, playlists and
 * albums and hands their writes to the model. For albums and playlists it fetches the track list,
 * turns it into numbered OfflineSong rows on the io scheduler and passes them to the view's
 * tryDownloadAlbum or tryDownloadPlaylist on the Android main thread. Each fetch's Disposable is
 * kept in a map keyed by its album or playlist, so clearDisposable can cancel one fetch by id and
 * clearAllDisposable can cancel them all. getSongUrl differs from the rest by blocking until the
 * token call answers.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadService.mvp;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.models.songToken.SongTokenRequest;
import il.co.calvano.musix.UI.models.songToken.SongTokenResponse;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import music.tele2.ru.playercore.model.ISong;

public class OfflineDownloadPresenter extends BasePresenter<OfflineDownloadView, OfflineDownloadModel> {

    private Map<Playlist, Disposable> playlistDisposableMap;
    private Map<Album, Disposable> albumDisposableMap;

    public OfflineDownloadPresenter(OfflineDownloadView view) {
        // The model is created here rather than passed in, so each presenter has its own model
        // instance.
        super(new OfflineDownloadModel(), view);
        playlistDisposableMap = new HashMap<>();
        albumDisposableMap = new HashMap<>();
    }

    /**
     * Builds a token request from the song's media file name and id, then blocks the calling
     * thread on blockingFirst until the first response and returns its URL; a failed call makes
     * blockingFirst throw, and song.getId() must be non-null.
     */
    public String getSongUrl(Song song) {
        SongTokenRequest songTokenRequest = new SongTokenRequest();
        songTokenRequest.setMediaFileName(song.getMediaFileName());
        songTokenRequest.setSongId(song.getId().toString());
        songTokenRequest.setUserId(MainPreferences.getInstance().getUserToken());
        Observable<SongTokenResponse> songTokenResponseObservable = model.getTokenResponse(songTokenRequest);
        return songTokenResponseObservable.map(SongTokenResponse::getUrl)
                .blockingFirst();
    }

    /**
     * Defaults shouldUpdate to true, so the server is told about the song as well as the database.
     */
    public void firstAddToDb(ISong songToDownload) {
        firstAddToDb(songToDownload, true);
    }

    /**
     * Errors are logged and printed but not passed on, so the caller gets no signal of success or
     * failure.
     */
    public void firstAddToDb(ISong songToDownload, boolean shouldUpdate) {
        OfflineSong offlineSongDBElement = OfflineSong.clone(songToDownload);
        model.addOfflineSong(offlineSongDBElement, true, shouldUpdate)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(() -> {

                }, Throwable::printStackTrace
                );
    }

    /**
     * Inserts the given rows as they are, with no cloning and no server call, matching the model's
     * addOfflineSongs.
     */
    public void firstAddToDb(List<OfflineSong> offlineSongs) {
        model.addOfflineSongs(offlineSongs, true)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((putResults) -> {

                }, Throwable::printStackTrace
                );
    }

    public void firstAddToDb(OfflinePlaylist offlinePlaylist) {
        model.addOfflinePlaylist(offlinePlaylist, true)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(() -> {

                }, Throwable::printStackTrace);
    }

    public void firstAddToDb(OfflineAlbum offlineAlbum) {
        model.addOfflineAlbum(offlineAlbum, true)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(() -> {

                }, Throwable::printStackTrace
                );
    }

    /**
     * Only sets the status field to 1 on the object passed in; nothing is written to the database
     * here, so saving it is up to the caller. The two methods below do the same for albums and
     * songs.
     */
    public void playlistDownloaded(OfflinePlaylist playlistDownloaded) {
        playlistDownloaded.setStatus(1);
    }

    public void albumDownloaded(OfflineAlbum albumDownloaded) {
        albumDownloaded.setStatus(1);
    }

    public void songDownloaded(OfflineSong offlineSong) {
        offlineSong.setDownloadStatus(1);
    }

    /**
     * The album is cloned first so the view receives the same OfflineAlbum whose image file name
     * is stamped onto every track. A failed fetch only prints the error, so the view is not called
     * in that case.
     */
    public void getAlbumSongs(Album albumToDownload) {
        final OfflineAlbum offlineAlbum = OfflineAlbum.clone(albumToDownload);
        Disposable disposable = model.getAlbumSongs(albumToDownload)
                .doOnError(L::logException)
                .map(SongPackage::getItems)
                .map((songsList) -> getOfflineList(songsList, true, albumToDownload.getId(), offlineAlbum.getImageFileName()))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((songsList) -> {
                    view.tryDownloadAlbum(offlineAlbum, songsList);
                }, Throwable::printStackTrace
                );

        // Kept so clearDisposable can cancel the fetch; a key equal to one already in the map
        // replaces its earlier Disposable.
        albumDisposableMap.put(albumToDownload, disposable);
    }

    /**
     * Like getAlbumSongs but for playlists: tracks get the playlist id and keep their own image
     * file names, since no image file is passed.
     */
    public void getPlaylistSongs(Playlist playlistToDownload) {
        final OfflinePlaylist offlinePlaylist = OfflinePlaylist.clone(playlistToDownload);
        Disposable disposable = model.getPlaylistSongs(playlistToDownload)
                .doOnError(L::logException)
                .map(SongPackage::getItems)
                .map((songsList) -> getOfflineList(songsList, false, playlistToDownload.getId()))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((songsList) -> {
                    view.tryDownloadPlaylist(offlinePlaylist, songsList);
                }, Throwable::printStackTrace
                );

        playlistDisposableMap.put(playlistToDownload, disposable);
    }

    private List<OfflineSong> getOfflineList(List<ISong> songList, boolean isAlbum, int albumId) {
        return getOfflineList(songList, isAlbum, albumId, null);
    }

    /**
     * Numbers tracks from 1 in the order received, so three songs get 1, 2 and 3. When isAlbum is
     * true the id goes into the album id and the playlist id is 0, otherwise the other way round;
     * a non-null albumImageFile replaces each song's image file name. An empty list gives an empty
     * list.
     */
    private List<OfflineSong> getOfflineList(List<ISong> songList, boolean isAlbum, int albumId, String albumImageFile) {
        List<OfflineSong> offlineSongList = new ArrayList<>();
        int order = 1;
        for(ISong song : songList) {
            OfflineSong offlineSong = OfflineSong.clone(song);
            if(isAlbum) {
                offlineSong.setOfflineAlbumId(albumId);
                offlineSong.setOfflinePlaylistId(0);
            } else {
                offlineSong.setOfflineAlbumId(0);
                offlineSong.setOfflinePlaylistId(albumId);
            }
            if(albumImageFile != null) offlineSong.setImageFileName(albumImageFile);
            offlineSong.setOrderInTheList(order++);
            offlineSongList.add(offlineSong);
        }
        return offlineSongList;
    }

    /**
     * Matches by getId() rather than by map key, so a different Playlist object with the same id
     * still cancels the fetch. Only an entry whose Disposable was still live is removed; an entry
     * already disposed stays in the map.
     */
    public void clearDisposable(Playlist playlistToCancel) {
        Playlist keyToRemove = null;
        for(Map.Entry<Playlist, Disposable> map : playlistDisposableMap.entrySet()) {
            if(playlistToCancel.getId().equals(map.getKey().getId())) {
                Disposable disposableToCancel = map.getValue();
                if(!disposableToCancel.isDisposed()) {
                    keyToRemove = map.getKey();
                    disposableToCancel.dispose();
                }
            }
        }
        // Removal waits until after the loop because removing from a HashMap while iterating its
        // entry set would throw ConcurrentModificationException.
        if(keyToRemove != null){
            playlistDisposableMap.remove(keyToRemove);
        }
    }

    /**
     * Same rules as the playlist version, applied to the album map.
     */
    public void clearDisposable(Album albumToCancel) {
        Album keyToRemove = null;
        for(Map.Entry<Album, Disposable> map : albumDisposableMap.entrySet()) {
            if(albumToCancel.getId().equals(map.getKey().getId())) {
                Disposable disposableToCancel = map.getValue();
                if(!disposableToCancel.isDisposed()) {
                    keyToRemove = map.getKey();
                    disposableToCancel.dispose();
                }
            }
        }
        if(keyToRemove != null){
            albumDisposableMap.remove(keyToRemove);
        }
    }

    /**
     * Disposes every live fetch in both maps but leaves all entries in place.
     */
    public void clearAllDisposable() {
        for(Map.Entry<Playlist, Disposable> map : playlistDisposableMap.entrySet()) {
            Disposable disposableToCancel = map.getValue();
            if(!disposableToCancel.isDisposed()){
                disposableToCancel.dispose();
            }
        }
        for(Map.Entry<Album, Disposable> map : albumDisposableMap.entrySet()) {
            Disposable disposableToCancel = map.getValue();
            if(!disposableToCancel.isDisposed()){
                disposableToCancel.dispose();
            }
        }
    }
}
