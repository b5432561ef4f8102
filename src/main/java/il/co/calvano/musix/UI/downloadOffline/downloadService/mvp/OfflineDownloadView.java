/*
 * Callbacks through which the download presenter hands over ready rows: it calls tryDownloadAlbum
 * and tryDownloadPlaylist with ordered OfflineSong lists on the main thread.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadService.mvp;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

public interface OfflineDownloadView extends BaseView{
    void tryDownloadSongs(List<OfflineSong> songsList);
    void tryDownloadPlaylist(OfflinePlaylist offlinePlaylist, List<OfflineSong> offlineList);
    void tryDownloadAlbum(OfflineAlbum offlineAlbum, List<OfflineSong> offlineList);
}
