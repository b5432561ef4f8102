/*
 * Wraps the local offline repositories and the offline server API behind one model for the delete
 * presenter. Each method only builds and returns the repository's or API's Observable, so no work
 * happens until the presenter subscribes. Local row deletes and server removals are separate
 * calls, and the presenter decides their order.
 */
package il.co.calvano.musix.UI.downloadOffline.util.addUtil.mvp;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.OfflineApi;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.offline.RemoveFromOfflineRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class DownloadAddModel extends BaseModel {
    private OfflineSongRepository offlineSongRepository;
    private OfflinePlaylistRepository offlinePlaylistRepository;
    private OfflineAlbumRepository offlineAlbumRepository;
    private OfflineApi offlineApi;

    public DownloadAddModel() {
        offlineSongRepository = new OfflineSongRepository();
        offlinePlaylistRepository = new OfflinePlaylistRepository();
        offlineAlbumRepository = new OfflineAlbumRepository();
        offlineApi = ApiModule.getOfflineApi();
    }

    /**
     * The song's id goes to the repository as an int through intValue(), while the album and
     * playlist deletes below pass the whole entity.
     */
    public Observable<DeleteResult> deleteSong(ISong song) {
        return offlineSongRepository.delete(song.getId().intValue());
    }

    public Observable<DeleteResult> deletePlaylist(Playlist playlist) {
        return offlinePlaylistRepository.delete(playlist);
    }

    public Observable<DeleteResult> deleteAlbum(Album album) {
        return offlineAlbumRepository.delete(album);
    }

    /**
     * These delete the song rows tied to a container by its id, separately from the container row
     * deleted above.
     */
    public Observable<DeleteResult> deleteAlbumSongs(Album album) {
        return offlineSongRepository.deleteAlbumSongs(album.getId());
    }

    public Observable<DeleteResult> deletePlaylistSongs(Playlist playlist) {
        return offlineSongRepository.deletePlaylistSongs(playlist.getId());
    }

    /**
     * The presenter makes this one call to list a container's songs before it clears their ids and
     * files, always with the fixed arguments 1000 and 0.
     */
    public Observable<List<OfflineSong>> getAlbumSongs(Album album) {
        return offlineSongRepository.getAlbumSongs(1000, 0, album);
    }

    public Observable<List<OfflineSong>> getPlaylistSongs(Playlist playlist) {
        return offlineSongRepository.getPlaylistSongs(1000, 0, playlist);
    }

    /**
     * The presenter passes 0 for both container ids when it checks a standalone copy, and a song's
     * own container ids when it checks a song inside an album or playlist.
     */
    public boolean isDownloadedElsewhere(int songId, int albumId, int playlistId) {
        return offlineSongRepository.isDownloadedElsewhere(songId, albumId, playlistId);
    }

    //API
    public Observable<BaseApiAnswer> deleteSongAPI(ISong song) {
        // The token is read from MainPreferences when the Observable is built, so a token that
        // changes later is not picked up by a request that is already built.
        return offlineApi.removeSong(RemoveFromOfflineRequest.generate(song), MainPreferences.getInstance().getMboxToken());
    }

    public Observable<BaseApiAnswer> deleteAlbumAPI(Album album) {
        return offlineApi.removeAlbum(RemoveFromOfflineRequest.generate(album), MainPreferences.getInstance().getMboxToken());
    }

    public Observable<BaseApiAnswer> deletePlaylistAPI(Playlist playlist) {
        return offlineApi.removePlaylist(RemoveFromOfflineRequest.generate(playlist), MainPreferences.getInstance().getMboxToken());
    }
}
