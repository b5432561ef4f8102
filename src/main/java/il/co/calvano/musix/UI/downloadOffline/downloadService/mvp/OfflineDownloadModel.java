/*
 * Gives the offline-download presenter its data calls: it fetches a song's stream token, lists the
 * songs of an album or playlist from the server, and stores offline songs, playlists and albums
 * through local repositories. The single-item add methods also tell the server about the item,
 * subscribing to that request at once on the io scheduler and only logging its outcome. The
 * database write is returned as the repository's Completable for the caller to run. Every server
 * call sends the token read from MainPreferences at call time.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadService.mvp;

import android.util.Log;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.api.apiInterfaces.OfflineApi;
import il.co.calvano.musix.UI.api.apiInterfaces.PromotionsApi;
import il.co.calvano.musix.UI.api.apiInterfaces.SongTokenApi;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.offline.AddToOfflineRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.models.songToken.SongTokenRequest;
import il.co.calvano.musix.UI.models.songToken.SongTokenResponse;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.rx.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class OfflineDownloadModel extends BaseModel {

    private SongTokenApi songTokenApi;
    private PromotionsApi promotionsApi;
    private FavoritesApi favoritesApi;
    private MainPreferences mainPreferences;
    private OfflineAlbumRepository offlineAlbumRepository;
    private OfflinePlaylistRepository offlinePlaylistRepository;
    private OfflineSongRepository offlineSongRepository;
    private OfflineApi offlineApi;
    private RxSchedulers rxSchedulers;


    public OfflineDownloadModel() {
        songTokenApi= ApiModule.getSongTokenApi();
        promotionsApi = ApiModule.getPromotionsApi();
        favoritesApi = ApiModule.getFavoritesApi();
        offlineApi = ApiModule.getOfflineApi();
        mainPreferences = MainPreferences.getInstance();
        offlineAlbumRepository = new OfflineAlbumRepository();
        offlinePlaylistRepository = new OfflinePlaylistRepository();
        offlineSongRepository = new OfflineSongRepository();
        rxSchedulers = AppRxSchedulers.getInstance();
    }

    /**
     * Passes the current stored token along with the request; no scheduler is set here, so
     * threading is left to the subscriber, and the presenter's getSongUrl blocks on it.
     */
    public Observable<SongTokenResponse> getTokenResponse(SongTokenRequest songTokenRequest) {
        return songTokenApi.getTokenObservable(songTokenRequest, mainPreferences.getMboxToken());
    }

    /**
     * checkForExistingTable goes straight to the repository; shouldUpdate decides only whether the
     * server is also told, so false makes this a local-only write.
     */
    public Completable addOfflineSong(OfflineSong offlineSongToDB, boolean checkForExistingTable, boolean shouldUpdate) {
        if(shouldUpdate) {
            AddToOfflineRequest<Song> request = AddToOfflineRequest.generateElement(offlineSongToDB.getSource());
            // Subscribed right here, so the server request starts even if the returned Completable
            // is never subscribed, and a server failure is only logged and does not affect the
            // database write.
            offlineApi.addSongs(request, MainPreferences.getInstance().getMboxToken())
                    .doOnError(L::logException)
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.androidThread())
                    .subscribe((baseApiAnswer) -> {
                        Log.i("OfflineDownloadModel", "Song marked as downloaded.");
                    }, L::logException);
        }
        // The presenter subscribes to this on the io scheduler.
        return offlineSongRepository.addElement(offlineSongToDB, checkForExistingTable);
    }

    /**
     * Unlike addOfflineSong there is no switch: each call sends the playlist to the server before
     * returning the local write.
     */
    public Completable addOfflinePlaylist(OfflinePlaylist offlinePlaylist, boolean checkForExistingTable) {
        AddToOfflineRequest<Playlist> request = AddToOfflineRequest.generateElement(offlinePlaylist.getSource());
        offlineApi.addPlaylists(request, MainPreferences.getInstance().getMboxToken())
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((baseApiAnswer) -> {
                    Log.i("OfflineDownloadModel", "Playlist marked as downloaded.");
                }, L::logException);

        return offlinePlaylistRepository.addElement(offlinePlaylist, checkForExistingTable);
    }

    /**
     * Same pattern as addOfflinePlaylist, for albums: an immediate server request with logged
     * results, then the repository's Completable for the caller.
     */
    public Completable addOfflineAlbum(OfflineAlbum offlineAlbum, boolean checkForExistingTable) {
        AddToOfflineRequest<Album> request = AddToOfflineRequest.generateElement(offlineAlbum.getSource());
        offlineApi.addAlbums(request, MainPreferences.getInstance().getMboxToken())
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((baseApiAnswer) -> {
                    Log.i("OfflineDownloadModel", "Album marked as downloaded.");
                }, L::logException);

        return offlineAlbumRepository.addElement(offlineAlbum, checkForExistingTable);
    }

    /**
     * Batch insert with no server call; the repository's put results for the whole list are
     * emitted.
     */
    public Observable<PutResults<OfflineSong>> addOfflineSongs(List<OfflineSong> songs, boolean checkForExistingTable) {
        return offlineSongRepository.addElements(songs, checkForExistingTable);
    }

    /**
     * A type of exactly "RegularPlaylist" reads from the promotions API; any other type goes to
     * the favorites API with the user id and the type itself. getType() must be non-null or equals
     * throws. Both calls ask only for page 1 with a size of 1000.
     */
    public Observable<SongPackage> getPlaylistSongs(Playlist playlistToDownload) {
        if(playlistToDownload.getType().equals("RegularPlaylist"))
            return promotionsApi.getRegularPlaylistSongs(playlistToDownload.getId(), 1, 1000);
        return favoritesApi.getFavPlaylistSongs(1, 1000, MainPreferences.getInstance().getUserId(), playlistToDownload.getType(), playlistToDownload.getId(), false);
    }

    /**
     * Albums always use the promotions API, with the same single page of up to 1000 songs.
     */
    public Observable<SongPackage> getAlbumSongs(Album albumToDownload) {
        return promotionsApi.getAlbumsSongs(albumToDownload.getId(), 1, 1000);
    }
}
