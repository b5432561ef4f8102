/*
 * Extends the playlist put resolver for offline playlists. The base values are built first and
 * three offline columns are added to the same ContentValues. The insert and update queries are
 * inherited unchanged.
 */
package il.co.calvano.musix.UI.db.resolvers.playlistOffline;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.resolvers.playlist.PlaylistStorIOSQLitePutResolver;

public class OfflinePlaylistStorIOSQLitePutResolver extends PlaylistStorIOSQLitePutResolver<OfflinePlaylist> {
    public OfflinePlaylistStorIOSQLitePutResolver(String tableName) {
        super(tableName);
    }

    public OfflinePlaylistStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        super(tableName, isChangeTime);
    }


    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull OfflinePlaylist object) {
        ContentValues contentValues = super.mapToContentValues(object);
        // Stored as 1 or 0, which the get resolver reads back by comparing against 1.
        contentValues.put("is_old_column", object.isOld() ? 1 : 0);
        contentValues.put("file_name", object.getImageFileName());
        contentValues.put("download_status", object.getStatus());
        return contentValues;
    }

    @Override
    protected int getInitialBucketSize() {
        // The 11 base entries plus the three added above give 14.
        return super.getInitialBucketSize() + 3;
    }
}
