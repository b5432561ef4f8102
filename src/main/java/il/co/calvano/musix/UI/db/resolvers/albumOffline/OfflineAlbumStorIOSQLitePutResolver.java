/*
 * Extends the album put resolver for offline albums. It adds three offline columns to the base
 * values and raises the capacity hint to match.
 */
package il.co.calvano.musix.UI.db.resolvers.albumOffline;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.resolvers.album.AlbumStorIOSQLitePutResolver;

public class OfflineAlbumStorIOSQLitePutResolver extends AlbumStorIOSQLitePutResolver<OfflineAlbum> {

    public OfflineAlbumStorIOSQLitePutResolver(String tableName) {
        super(tableName);
    }

    public OfflineAlbumStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        super(tableName, isChangeTime);
    }

    @Override
    protected int getInitialBucketSize() {
        // The base writes 13 keys and this class adds 3 more, giving 16.
        return 16;
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull OfflineAlbum album) {
        ContentValues contentValues = super.mapToContentValues(album);
        // Written as 1 or 0 to match the get resolver, which treats only 1 as old.
        contentValues.put("is_old_column", album.isOld() ? 1 : 0);
        contentValues.put("file_name", album.getImageFileName());
        contentValues.put("download_status", album.getStatus());
        return contentValues;
    }
}
