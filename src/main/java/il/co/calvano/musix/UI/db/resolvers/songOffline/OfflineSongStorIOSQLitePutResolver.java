package il.co.calvano.musix.UI.db.resolvers.songOffline;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.resolvers.song.SongStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.db.tables.base.SongTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflineSongTable;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class OfflineSongStorIOSQLitePutResolver extends SongStorIOSQLitePutResolver<OfflineSong> {

    public OfflineSongStorIOSQLitePutResolver(String table) {
        super(table);
    }

    public OfflineSongStorIOSQLitePutResolver(String table, boolean isAppendDummy) {
        super(table, isAppendDummy);
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull OfflineSong object) {
        // Matches the full offline_song primary key: song id, downloaded album id, downloaded
        // playlist id and user. The same song saved under another album or playlist is a separate
        // row and is left untouched. The user is the one the row is stored under: the old user id
        // for songs from the old app, the current one otherwise.
        return UpdateQuery.builder()
                .table(tableName)
                .where(SongTable.ID_COLUMN + " = ? AND " + SongTable.DOWNLOADED_ALBUM_ID_COLUMN + " = ? AND " + SongTable.DOWNLOADED_PLAYLIST_ID_COLUMN + " = ? AND " + SongTable.USER_ID + " = ?")
                .whereArgs(object.getId(), object.getOfflineAlbumId(), object.getOfflinePlaylistId(), object.isFromOld()
                        ? MainPreferences.getInstance().getOldUserId()
                        : MainPreferences.getInstance().getUserId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull OfflineSong object) {
        // Base values cover the shared song columns, and the offline columns are added on top.
        // isFromOld is stored as 1 or 0, which the get resolver reads back with == 1.
        ContentValues cv = super.mapToContentValues(object);
        cv.put(OfflineSongTable.DOWNLOADED_ALBUM_ID_COLUMN, object.getOfflineAlbumId());
        cv.put(OfflineSongTable.DOWNLOADED_PLAYLIST_ID_COLUMN, object.getOfflinePlaylistId());
        cv.put(OfflineSongTable.DOWNLOAD_STATUS_COLUMN, object.getDownloadStatus());
        cv.put(OfflineSongTable.IS_FROM_OLD_COLUMN, object.isFromOld());
        cv.put(OfflineSongTable.IMAGE_FILE_NAME_COLUMN, object.getImageFileName());
        cv.put(OfflineSongTable.ORDER_IN_LIST, object.getOrderInTheList());

        return cv;
    }

    @Override
    protected int getInitialBucketSize() {
        return 19;
    }
}
