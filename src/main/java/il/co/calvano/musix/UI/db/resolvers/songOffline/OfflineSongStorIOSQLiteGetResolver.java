/*
 * Turns one offline_song cursor row into an OfflineSong. The inherited song resolver reads the
 * shared song columns, then this subclass adds the offline ones: the from-old flag, downloaded
 * album and playlist ids, download status, image file name and list order. createObject returns a
 * fresh OfflineSong to fill for the base resolver's generic type.
 */
package il.co.calvano.musix.UI.db.resolvers.songOffline;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.resolvers.song.SongStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.tables.offline.OfflineSongTable;

public class OfflineSongStorIOSQLiteGetResolver extends SongStorIOSQLiteGetResolver<OfflineSong> {

    @NonNull
    @Override
    public OfflineSong mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        OfflineSong song = super.mapFromCursor(storIOSQLite, cursor);

        int fromOldStatus = cursor.getColumnIndex(OfflineSongTable.IS_FROM_OLD_COLUMN);
        // A NULL from-old value leaves the object's flag as it was, and any stored value other
        // than 1, such as 0 or 2, reads as false.
        if (!cursor.isNull(fromOldStatus))
            song.setFromOld(cursor.getInt(cursor.getColumnIndex(OfflineSongTable.IS_FROM_OLD_COLUMN)) == 1);
        // These two ids, with the song id and the user, form the offline_song key, and the put
        // resolver matches on them when it updates a row.
        song.setOfflineAlbumId(cursor.getInt(cursor.getColumnIndex(OfflineSongTable.DOWNLOADED_ALBUM_ID_COLUMN)));
        song.setOfflinePlaylistId(cursor.getInt(cursor.getColumnIndex(OfflineSongTable.DOWNLOADED_PLAYLIST_ID_COLUMN)));
        song.setDownloadStatus(cursor.getInt(cursor.getColumnIndex(OfflineSongTable.DOWNLOAD_STATUS_COLUMN)));
        song.setImageFileName(cursor.getString(cursor.getColumnIndex(OfflineSongTable.IMAGE_FILE_NAME_COLUMN)));
        song.setOrderInTheList(cursor.getInt(cursor.getColumnIndex(OfflineSongTable.ORDER_IN_LIST)));

        return song;
    }

    @Override
    protected OfflineSong createObject() {
        return new OfflineSong();
    }
}
