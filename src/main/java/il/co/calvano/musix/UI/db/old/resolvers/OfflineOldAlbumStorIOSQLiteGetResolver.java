/*
 * Turns one row of the old albums table into an OfflineAlbum with an Artist nested inside it,
 * using the column names from OldOfflineAlbumTable. StorIO calls mapFromCursor once for each row
 * of a get query that uses this resolver. Each call looks up the column indexes, copies the values
 * into a new album and a new artist, and marks the album as coming from the old schema.
 */
package il.co.calvano.musix.UI.db.old.resolvers;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.old.tables.OldOfflineAlbumTable;
import il.co.calvano.musix.UI.models.artist.Artist;

public class OfflineOldAlbumStorIOSQLiteGetResolver extends DefaultGetResolver<OfflineAlbum> {
    @NonNull
    @Override
    public OfflineAlbum mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Columns are found by name on every call, so the query's column order does not matter.
        // Cursor.getColumnIndex gives -1 for a name that the cursor lacks.
        int labelIndex = cursor.getColumnIndex(OldOfflineAlbumTable.LABEL);
        int yearIndex = cursor.getColumnIndex(OldOfflineAlbumTable.RELEASE_YEAR);
        int totalLengthIndex = cursor.getColumnIndex(OldOfflineAlbumTable.TOTAL_LENGTH);
        int albumIdIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ALBUM_ID);
        int albumNameIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ALBUM_NAME);
        int albumNameTranslatedIndex = cursor.getColumnIndex(OldOfflineAlbumTable.TRANSLATED_ALBUM_NAME);
        int imageFileNameIndex = cursor.getColumnIndex(OldOfflineAlbumTable.IMAGE_ALBUM_PATH);
        int imageURLIndex = cursor.getColumnIndex(OldOfflineAlbumTable.IMAGE_ALBUM_URL);
        int descriptionIndex = cursor.getColumnIndex(OldOfflineAlbumTable.DESCRIPTION);

        int artistNameIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ARTIST_NAME);
        int artistIdIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ARTIST_ID);
        int artistNameTranslatedIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ARTIST_TRANSLATED_NAME);
        int artistImageURLIndex = cursor.getColumnIndex(OldOfflineAlbumTable.ARTIST_IMAGE_URL);
        int sharableIndex = cursor.getColumnIndex(OldOfflineAlbumTable.SHARABLE);

        OfflineAlbum offlineAlbum = new OfflineAlbum();
        offlineAlbum.setLabel(cursor.getString(labelIndex));
        // Only the release year read is wrapped. If getInt throws, the stack trace is printed and
        // the album is returned without a year set by this method, rather than the whole row
        // failing.
        try {
            offlineAlbum.setReleaseYear(cursor.getInt(yearIndex));
        } catch (Exception e){
            e.printStackTrace();
        }

        offlineAlbum.setTotalDuration(cursor.getString(totalLengthIndex));
        offlineAlbum.setDescription(cursor.getString(descriptionIndex));
        offlineAlbum.setId(cursor.getInt(albumIdIndex));
        offlineAlbum.setName(cursor.getString(albumNameIndex));
        offlineAlbum.setTranslatedName(cursor.getString(albumNameTranslatedIndex));
        offlineAlbum.setImageURL(cursor.getString(imageURLIndex));
        // The sharable column is read as text. Boolean.parseBoolean gives true only for "true" in
        // any case, so null, "1" or any other text becomes false.
        offlineAlbum.setSocialNetworkShare(Boolean.parseBoolean(cursor.getString(sharableIndex)));
        offlineAlbum.setImageFileName(cursor.getString(imageFileNameIndex));
        offlineAlbum.setOld(true);

        // The artist fields are stored flat in the album row. They are collected here into a new
        // Artist, and the album keeps only a reference to it.
        Artist artist = new Artist();
        artist.setImageURL(cursor.getString(artistImageURLIndex));
        artist.setName(cursor.getString(artistNameIndex));
        artist.setTranslatedName(cursor.getString(artistNameTranslatedIndex));
        artist.setId(cursor.getInt(artistIdIndex));
        offlineAlbum.setArtist(artist);

        return offlineAlbum;
    }
}
