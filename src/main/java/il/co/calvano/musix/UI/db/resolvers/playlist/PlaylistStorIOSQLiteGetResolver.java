/*
 * Turns one row of a playlist query into a Playlist, or into the subtype that createObject
 * returns, by copying named columns into setters. StorIO calls mapFromCursor once per row, and
 * subclasses call it first and then read their own extra columns.
 */
package il.co.calvano.musix.UI.db.resolvers.playlist;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.models.playlist.Playlist;

public class PlaylistStorIOSQLiteGetResolver<T extends Playlist> extends DefaultGetResolver<T> {

    @Override
    @NonNull
    public T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        T playlist = createObject();
        // Id and track count are set only when the column is not NULL, so a NULL leaves the new
        // object's default in place.
        if (!cursor.isNull(cursor.getColumnIndex("playlist_id"))) {
            playlist.setId(cursor.getInt(cursor.getColumnIndex("playlist_id")));
        }
        playlist.setName(cursor.getString(cursor.getColumnIndex("playlist_name")));
        playlist.setImageURL(cursor.getString(cursor.getColumnIndex("playlist_image_url")));
        playlist.setType(cursor.getString(cursor.getColumnIndex("playlist_type")));
        playlist.setTotalDuration(cursor.getString(cursor.getColumnIndex("playlist_total_duration")));
        if (!cursor.isNull(cursor.getColumnIndex("playlist_total_tracks"))) {
            playlist.setTotalTracks(cursor.getInt(cursor.getColumnIndex("playlist_total_tracks")));
        }
        playlist.setDescription(cursor.getString(cursor.getColumnIndex("playlist_description")));
        playlist.setUserName(cursor.getString(cursor.getColumnIndex("playlist_user_name")));
        playlist.setSourceId(cursor.getInt(cursor.getColumnIndex("playlist_source_id")));
        return playlist;
    }

    /**
     * The cast is unchecked, so a subclass whose T is not Playlist itself must override this
     * method.
     */
    protected T createObject() {
        return (T) new Playlist();
    }
}
