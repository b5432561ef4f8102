/*
 * Extends the album get resolver for offline albums. It overrides createObject so the shared album
 * columns land in an OfflineAlbum, then reads the image file name, the old flag and the download
 * status from the same row.
 */
package il.co.calvano.musix.UI.db.resolvers.albumOffline;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.resolvers.album.AlbumStorIOSQLiteGetResolver;

public class OfflineAlbumStorIOSQLiteGetResolver extends AlbumStorIOSQLiteGetResolver<OfflineAlbum> {

    @NonNull
    @Override
    public OfflineAlbum mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // The base class calls the createObject override below, so this result is already an
        // OfflineAlbum.
        OfflineAlbum album = super.mapFromCursor(storIOSQLite, cursor);
        album.setImageFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        // Only the value 1 marks the album as old. The put resolver relies on that flag to pick
        // the old or current user id.
        album.setOld(cursor.getLong(cursor.getColumnIndex("is_old_column")) == 1);
        album.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
        return album;
    }

    @Override
    protected OfflineAlbum createObject() {
        return new OfflineAlbum();
    }
}
