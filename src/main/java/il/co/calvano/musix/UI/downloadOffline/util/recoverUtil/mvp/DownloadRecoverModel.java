/*
 * Supplies the three read-only queries the recover presenter zips together: albums, playlists and
 * songs whose downloads are not finished. Each method returns the repository Observable unchanged,
 * so the queries run only when the presenter subscribes.
 */
package il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.mvp;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

class DownloadRecoverModel extends BaseModel {
    private OfflineAlbumRepository offlineAlbumRepository;
    private OfflinePlaylistRepository offlinePlaylistRepository;
    private OfflineSongRepository offlineSongRepository;

    DownloadRecoverModel() {
        offlineAlbumRepository = new OfflineAlbumRepository();
        offlinePlaylistRepository = new OfflinePlaylistRepository();
        offlineSongRepository = new OfflineSongRepository();
    }

    /**
     * Returns every pending song, both standalone and inside containers. The presenter splits them
     * by their offline album and playlist ids.
     */
    public Observable<List<OfflineSong>> getNotDownloadedSongs() {
        return offlineSongRepository.getElementsNotDownloadedSongs();
    }

    public Observable<List<OfflinePlaylist>> getNotDownloadedPlaylists() {
        return offlinePlaylistRepository.getNotDownloadedPlaylists();
    }

    public Observable<List<OfflineAlbum>> getNotDownloadedAlbum() {
        return offlineAlbumRepository.getNotDownloadedAlbums();
    }
}
