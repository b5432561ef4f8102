/*
 * Reads an offline playlist row. The base resolver fills the shared playlist columns into the
 * OfflinePlaylist made by createObject, and then the image file name, old flag and download status
 * are added.
 */
package il.co.calvano.musix.UI.db.resolvers.playlistOffline;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.resolvers.playlist.PlaylistStorIOSQLiteGetResolver;

public class OfflinePlaylistStorIOSQLiteGetResolver extends PlaylistStorIOSQLiteGetResolver<OfflinePlaylist> {
    @Override
    @NonNull
    public OfflinePlaylist mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        OfflinePlaylist playlist = super.mapFromCursor(storIOSQLite, cursor);
        playlist.setImageFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        // Only the stored value 1 means old. A 0, as the put resolver writes, or any other number
        // reads as false.
        playlist.setOld(cursor.getLong(cursor.getColumnIndex("is_old_column")) == 1);
        playlist.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
        return playlist;
    }

    @Override
    protected OfflinePlaylist createObject() {
        return new OfflinePlaylist();
    }
}
