/*
 * Writes songs into a named table through StorIO. Inserts target the table directly, and updates
 * match one row by song id, zero album and playlist columns, and the owning user id.
 * mapToContentValues supplies the values for both. The user id comes from MainPreferences, old or
 * current according to isFromOld(), and the where-clause and the values make the same choice.
 */
package il.co.calvano.musix.UI.db.resolvers.song;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import music.tele2.ru.playercore.model.ISong;

public class SongStorIOSQLitePutResolver<T extends ISong> extends DefaultPutResolver<T> {

    /**
     * When true, each mapped row gets time_column set to System.currentTimeMillis(). The
     * one-argument constructor sets it.
     */
    private boolean isChangeTime;

    /**
     * Protected, so subclasses can read it when building their own queries.
     */
    protected String tableName;

    public SongStorIOSQLitePutResolver(String tableName) {
        isChangeTime = true;
        this.tableName = tableName;
    }

    public SongStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        this.tableName = tableName;
        this.isChangeTime = isChangeTime;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull T object) {
        return InsertQuery.builder().table(tableName).build();
    }


    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull T object) {
        // album_id_column and playlist_id_column are matched against 0, so an update only reaches
        // a row that holds 0 in both. A row stored with a nonzero value in either column is left
        // untouched.
        String whereClause = "id = ? AND " +
                "album_id_column = ? AND " +
                "playlist_id_column = ? AND " +
                "user_id = ?";
        return UpdateQuery.builder()
                .table(tableName)
                .where(whereClause)
                .whereArgs(object.getId(), 0, 0, object.isFromOld()
                        ? MainPreferences.getInstance().getOldUserId()
                        : MainPreferences.getInstance().getUserId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull T object) {
        // The capacity of 13 is the most entries written: ten song columns plus time_column,
        // song_artist_id and user_id.
        ContentValues contentValues = new ContentValues(getInitialBucketSize());
        contentValues.put("id", object.getId());
        contentValues.put("name", object.getName());
        contentValues.put("image_url", object.getImageURL());
        contentValues.put("album_id", object.getAlbumId());
        contentValues.put("duration", object.getDuration());
        contentValues.put("is_social_network_share", object.getSocialNetworkShare());
        contentValues.put("media_file_name", object.getMediaFileName());
        contentValues.put("is_lyric_text_missing", object.isLyricsTextMissing());
        contentValues.put("played_time", object.getPlayedTime());
        contentValues.put("release_year", object.getReleaseYear());
        if (isChangeTime) {
            contentValues.put("time_column", System.currentTimeMillis());
        }
        // Only the artist id is stored with the song, not the artist's other fields.
        contentValues.put("song_artist_id", object.getArtistId());
        if (object.isFromOld()) {
            contentValues.put("user_id", MainPreferences.getInstance().getOldUserId());
        } else {
            contentValues.put("user_id", MainPreferences.getInstance().getUserId());
        }
        return contentValues;
    }

    protected int getInitialBucketSize() {
        return 13;
    }
}
