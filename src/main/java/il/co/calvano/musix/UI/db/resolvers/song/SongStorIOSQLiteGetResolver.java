/*
 * Builds a song from one cursor row. Song columns are read into a Song, or into the type that
 * createObject returns, and an ArtistStorIOSQLiteGetResolver maps the artist from the same row.
 * The query must therefore return the columns that resolver reads alongside the song columns.
 */
package il.co.calvano.musix.UI.db.resolvers.song;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.db.resolvers.artist.ArtistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.models.song.Song;

import music.tele2.ru.playercore.model.ISong;

public class SongStorIOSQLiteGetResolver<T extends ISong> extends DefaultGetResolver<T> {
    /**
     * Created once per resolver and reused for every row.
     */
    private ArtistStorIOSQLiteGetResolver artistGetResolver;


    public SongStorIOSQLiteGetResolver() {
        artistGetResolver = new ArtistStorIOSQLiteGetResolver();
    }

    @Override
    @NonNull
    public T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        T song = createObject();
        song.setId(cursor.getInt(cursor.getColumnIndex("id")));
        song.setName(cursor.getString(cursor.getColumnIndex("name")));
        song.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));
        // Nullable columns are copied only when present, otherwise the object keeps its default.
        // The two flag columns become true only for the value 1.
        if (!cursor.isNull(cursor.getColumnIndex("album_id"))) {
            song.setAlbumId(cursor.getInt(cursor.getColumnIndex("album_id")));
        }
        song.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        if (!cursor.isNull(cursor.getColumnIndex("is_social_network_share"))) {
            song.setSocialNetworkShare(cursor.getInt(cursor.getColumnIndex("is_social_network_share")) == 1);
        }
        song.setMediaFileName(cursor.getString(cursor.getColumnIndex("media_file_name")));
        if (!cursor.isNull(cursor.getColumnIndex("is_lyric_text_missing"))) {
            song.setLyricsTextMissing(cursor.getInt(cursor.getColumnIndex("is_lyric_text_missing")) == 1);
        }
        song.setPlayedTime(cursor.getString(cursor.getColumnIndex("played_time")));
        song.setReleaseYear(cursor.getString(cursor.getColumnIndex("release_year")));
        song.setArtist(artistGetResolver.mapFromCursor(storIOSQLite, cursor));
        return song;
    }


    /**
     * The cast is unchecked, so a subclass with a T other than Song must override this method.
     */
    protected T createObject() {
        return (T) new Song();
    }
}
