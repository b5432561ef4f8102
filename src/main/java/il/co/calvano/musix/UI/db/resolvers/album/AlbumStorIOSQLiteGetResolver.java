/*
 * Builds an Album, or a subclass chosen through createObject, from one joined cursor row. It reads
 * the album_ prefixed columns itself and hands the same row to an artist resolver for the artist_
 * prefixed columns. The album and its artist therefore both come from a single row.
 */
package il.co.calvano.musix.UI.db.resolvers.album;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.db.resolvers.artist.ArtistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;

public class AlbumStorIOSQLiteGetResolver<T extends Album> extends DefaultGetResolver<T> {

    /**
     * The same cursor row is passed to this resolver, which reads only the artist_ columns.
     */
    private ArtistStorIOSQLiteGetResolver artistGetResolver = new ArtistStorIOSQLiteGetResolver();

    @NonNull
    @Override
    public T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Goes through the createObject hook so that subclasses fill their own type with the
        // shared album columns.
        T album = createObject();
        // Integer columns that may be NULL are checked first, so a NULL leaves the album's default
        // in place instead of setting a number.
        if (!cursor.isNull(cursor.getColumnIndex("album_id"))) {
            album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
        }
        album.setName(cursor.getString(cursor.getColumnIndex("album_name")));
        album.setTranslatedName(cursor.getString(cursor.getColumnIndex("album_translated_name")));
        album.setImageURL(cursor.getString(cursor.getColumnIndex("album_image_url")));
        album.setLabel(cursor.getString(cursor.getColumnIndex("album_label")));
        if (!cursor.isNull(cursor.getColumnIndex("album_release_year"))) {
            album.setReleaseYear(cursor.getInt(cursor.getColumnIndex("album_release_year")));
        }
        album.setTotalDuration(cursor.getString(cursor.getColumnIndex("album_total_duration")));
        if (!cursor.isNull(cursor.getColumnIndex("album_total_tracks"))) {
            album.setTotalTracks(cursor.getInt(cursor.getColumnIndex("album_total_tracks")));
        }
        album.setDescription(cursor.getString(cursor.getColumnIndex("album_description")));
        if (!cursor.isNull(cursor.getColumnIndex("album_is_social_network_share"))) {
            // The flag is stored as an integer, and only the value 1 counts as true.
            album.setSocialNetworkShare(cursor.getInt(cursor.getColumnIndex("album_is_social_network_share")) == 1);
        }
        // The artist resolver builds a concrete Artist, so this cast holds for every row.
        Artist artist = (Artist) artistGetResolver.mapFromCursor(storIOSQLite, cursor);
        album.setArtist(artist);
        return album;
    }

    /**
     * Any subclass with a narrower T must override this, because the base always builds a plain
     * Album.
     */
    protected T createObject() {
        return (T) new Album();
    }
}
