/*
 * Turns an Album, or a subclass, into a StorIO insert or update on the table named at
 * construction. Updates match a row by album_id together with a user id, and mapToContentValues
 * writes that same user id into the row, so a stored row can be found again by a later update.
 * Subclasses add columns by overriding mapToContentValues and getInitialBucketSize.
 */
package il.co.calvano.musix.UI.db.resolvers.album;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.io.Serializable;

public class AlbumStorIOSQLitePutResolver<T extends Album> extends DefaultPutResolver<T> {

    private String tableName;
    /**
     * When true, each mapping stamps time_column with the current time in milliseconds. The
     * two-argument constructor can turn this off.
     */
    private boolean isChangeTime = true;

    public AlbumStorIOSQLitePutResolver(String tableName) {
        this.tableName = tableName;
    }

    public AlbumStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        this.isChangeTime = isChangeTime;
        this.tableName = tableName;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull T album) {
        // Names only the table; the inserted values come from mapToContentValues.
        return InsertQuery.builder()
                .table(tableName)
                .build();
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull T album) {
        // Matches the user id the row is stored under: the old user id for old albums, the current
        // one otherwise.
        return UpdateQuery.builder()
                .table(tableName)
                .where("album_id = ? AND user_id = ?")
                .whereArgs(new Serializable[]{album.getId(), album.isOld()
                        ? MainPreferences.getInstance().getOldUserId()
                        : MainPreferences.getInstance().getUserId()})
                .build();
    }

    /**
     * Capacity hint for the ContentValues. The base writes up to 13 keys: ten album columns,
     * time_column, album_artist_id and user_id.
     */
    protected int getInitialBucketSize() {
        return 13;
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull T album) {
        ContentValues contentValues = new ContentValues(getInitialBucketSize());
        contentValues.put("album_id", album.getId());
        contentValues.put("album_name", album.getName());
        contentValues.put("album_translated_name", album.getTranslatedName());
        contentValues.put("album_image_url", album.getImageURL());
        contentValues.put("album_label", album.getLabel());
        contentValues.put("album_release_year", album.getReleaseYear());
        contentValues.put("album_total_duration", album.getTotalDuration());
        contentValues.put("album_total_tracks", album.getTotalTracks());
        contentValues.put("album_description", album.getDescription());
        contentValues.put("album_is_social_network_share", album.getSocialNetworkShare());
        // With isChangeTime false, time_column is left out entirely, so an update keeps the row's
        // stored time.
        if (isChangeTime) {
            contentValues.put("time_column", System.currentTimeMillis());
        }
        // Stores the artist ids held on the album, not a nested artist row.
        contentValues.put("album_artist_id", album.getArtistIds());
        // Uses the same old-or-current choice as mapToUpdateQuery, so the written user_id matches
        // the update's where clause.
        if (album.isOld()) {
            contentValues.put("user_id", MainPreferences.getInstance().getOldUserId());
        } else {
            contentValues.put("user_id", MainPreferences.getInstance().getUserId());
        }
        return contentValues;
    }
}
