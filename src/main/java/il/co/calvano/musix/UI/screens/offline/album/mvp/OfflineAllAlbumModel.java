/*
 * Supplies album data for the offline albums screen. The local album count comes from the download
 * utility singleton, and remote album pages come from the offline API. Database reads go through
 * the album repository handed to the base model.
 */
package il.co.calvano.musix.UI.screens.offline.album.mvp;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OfflineAllAlbumModel extends OfflineBaseModel<OfflineAlbum> {
    public OfflineAllAlbumModel() {
        super(new OfflineAlbumRepository());
    }

    @Override
    public int getElementsCountDb() {
        return DownloadUtil.getInstance().getAlbumsCount();
    }
    public Observable<AlbumPackage> getAlbumsFromApi(String searchWord, String sorColumn, int offset, int limit, boolean isAscending) {
        // The pattern ends in a literal 'Z', so the zone is set to UTC below to make the formatted
        // clock time really be UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = dateFormat.format(new Date());
        // The API takes a 1-based page number instead of an offset: offset 200 with limit 100
        // gives page 3, and the base presenter's call with offset 0 gives page 1. A limit of 0
        // would throw ArithmeticException here.
        return offlineApi.getAlbums(getUserId(), limit, offset / limit + 1, searchWord, sorColumn, isAscending, date, MainPreferences.getInstance().getMboxToken());
    }
}
