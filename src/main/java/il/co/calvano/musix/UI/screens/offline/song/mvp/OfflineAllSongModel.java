/*
 * Supplies offline songs to the offline song screen from two sources. Local pages come from the
 * repository, and their total is the download utility's song count. Server pages are fetched
 * through the inherited offline API with the user id, the current UTC time and the stored token.
 * The repository field is inherited and cast to OfflineSongRepository, and that cast holds only
 * because the constructor passes that type.
 */
package il.co.calvano.musix.UI.screens.offline.song.mvp;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OfflineAllSongModel extends OfflineBaseModel<OfflineSong>{

    public OfflineAllSongModel(){
        super(new OfflineSongRepository());
    }

    @Override
    public Observable<List<OfflineSong>> getElementsFromDb(int offset, int limit) {
        // The repository method takes limit before offset, so the arguments are passed in the
        // opposite order to this method's parameters.
        return ((OfflineSongRepository) repository).getElementsOfflineSongs(limit,offset);
    }

    @Override
    public int getElementsCountDb() {
        return DownloadUtil.getInstance().getSongCount();
    }

    public Observable<SongPackage> getSongsFromApi(String searchValue, String sortValue, int offset, int limit, boolean isAscending){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = simpleDateFormat.format(new Date());
        // The API page is 1-based: offset 40 with limit 20 gives page 3. A limit of 0 throws
        // ArithmeticException. The 'Z' is a quoted literal, so the formatter is set to UTC to
        // match it.
        return offlineApi.getSongs(getUserId(),limit,offset/limit + 1,searchValue,sortValue,isAscending,dateStr, MainPreferences.getInstance().getMboxToken());
    }

}
