/*
 * Writes a Playlist into the table given at construction through StorIO. Inserts go straight to
 * that table, and updates match a row by playlist id and owning user id. mapToContentValues
 * supplies the column values for both. The user id comes from MainPreferences, old or current
 * according to isOld(), and the where-clause and the values make the same choice so that an update
 * finds the row it rewrites.
 */
package il.co.calvano.musix.UI.db.resolvers.playlist;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class PlaylistStorIOSQLitePutResolver<T extends Playlist> extends DefaultPutResolver<T> {
    /**
     * When true, each mapped row gets time_column set to the current time in milliseconds. The
     * one-argument constructor turns it on.
     */
    private boolean isChangeTime;
    private String tableName;

    public PlaylistStorIOSQLitePutResolver(String tableName) {
        isChangeTime = true;
        this.tableName = tableName;
    }

    public PlaylistStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        this.isChangeTime = isChangeTime;
        this.tableName = tableName;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull T object) {
        return InsertQuery.builder().table(tableName).build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull T object) {
        // Rows belong to a user, so the same playlist id can be stored under both the old and the
        // current user id. Matching both columns picks exactly one of them.
        String whereClause = "playlist_id = ? AND user_id = ?";
        return UpdateQuery.builder()
                .table(tableName)
                .where(whereClause)
                .whereArgs(object.getId(), object.isOld()
                        ? MainPreferences.getInstance().getOldUserId()
                        : MainPreferences.getInstance().getUserId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull T object) {
        // The capacity of 11 is the most entries written here: nine playlist columns plus
        // time_column and user_id.
        ContentValues contentValues = new ContentValues(getInitialBucketSize());
        contentValues.put("playlist_id", object.getId());
        contentValues.put("playlist_name", object.getName());
        contentValues.put("playlist_image_url", object.getImageURL());
        contentValues.put("playlist_type", object.getType());
        contentValues.put("playlist_total_duration", object.getTotalDuration());
        contentValues.put("playlist_total_tracks", object.getTotalTracks());
        contentValues.put("playlist_description", object.getDescription());
        contentValues.put("playlist_user_name", object.getUserName());
        contentValues.put("playlist_source_id", object.getSourceId());
        if (isChangeTime) {
            contentValues.put("time_column", System.currentTimeMillis());
        }
        if (object.isOld()) {
            contentValues.put("user_id", MainPreferences.getInstance().getOldUserId());
        } else {
            contentValues.put("user_id", MainPreferences.getInstance().getUserId());
        }
        return contentValues;
    }

    /**
     * Subclasses that add columns override this to grow the capacity by their own count.
     */
    protected int getInitialBucketSize() {
        return 11;
    }
}
