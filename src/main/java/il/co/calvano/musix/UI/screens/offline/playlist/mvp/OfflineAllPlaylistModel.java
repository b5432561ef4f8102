/*
 * Supplies data for the offline all-playlists screen. The local count comes from DownloadUtil, and
 * remote pages come from offlineApi with the user id, a UTC timestamp and the stored token.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.mvp;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OfflineAllPlaylistModel extends OfflineBaseModel<OfflinePlaylist> {

    public OfflineAllPlaylistModel() {
        super(new OfflinePlaylistRepository());
    }

    @Override
    public int getElementsCountDb() {
        return DownloadUtil.getInstance().getPlaylistCount();
    }

    public Observable<PlaylistPackage> getPlaylistsFromApi(String searchWord, String sortColumn, int currentSize, int page, boolean ascending) {
        // The 'Z' is a literal character, so the formatter is set to UTC to match it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A fresh timestamp for the current instant is made on every call.
        String timestamp = dateFormat.format(new Date());
        // The third argument uses integer division, currentSize / page + 1, so currentSize 40 with
        // page 20 gives 3, and so does 45. page must be nonzero, or the division throws
        // ArithmeticException.
        return offlineApi.getPlaylists(getUserId(), page, currentSize / page + 1, searchWord, sortColumn, ascending, timestamp, MainPreferences.getInstance().getMboxToken());
    }
}
