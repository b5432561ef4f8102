/*
 * Builds an Artist from the artist_ prefixed columns of a cursor row. The album get resolver
 * reuses it on joined rows, so the columns are read by name and other columns are ignored.
 */
package il.co.calvano.musix.UI.db.resolvers.artist;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.models.artist.Artist;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistStorIOSQLiteGetResolver extends DefaultGetResolver<IArtist> {
    @NonNull
    @Override
    public IArtist mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        Artist artist = new Artist();
        // The id is set only when the column is not NULL, so an album row with no artist keeps the
        // Artist's default id.
        if (!cursor.isNull(cursor.getColumnIndex("artist_id"))) {
            artist.setId(cursor.getInt(cursor.getColumnIndex("artist_id")));
        }
        artist.setName(cursor.getString(cursor.getColumnIndex("artist_name")));
        artist.setTranslatedName(cursor.getString(cursor.getColumnIndex("artist_translated_name")));
        artist.setImageURL(cursor.getString(cursor.getColumnIndex("artist_image_url")));
        artist.setDescription(cursor.getString(cursor.getColumnIndex("artist_description")));
        // A NULL flag is left unset, and only the value 1 counts as true.
        if (!cursor.isNull(cursor.getColumnIndex("artist_is_social_network_share"))) {
            artist.setSocialNetworkShare(cursor.getInt(cursor.getColumnIndex("artist_is_social_network_share")) == 1);
        }
        return artist;
    }
}
