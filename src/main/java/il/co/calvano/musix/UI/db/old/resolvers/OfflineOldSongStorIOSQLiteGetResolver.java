/*
 * Turns one row of the old songs table into an OfflineSong with a nested Artist, using the column
 * names from OldOfflineSongTable. StorIO calls mapFromCursor once for each row of a get query that
 * uses this resolver. Most columns are read unchecked. The album reference and duration columns
 * may be missing from the cursor, and defaults stand in when they are.
 */
package il.co.calvano.musix.UI.db.old.resolvers;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.old.tables.OldOfflineSongTable;
import il.co.calvano.musix.UI.models.artist.Artist;

public class OfflineOldSongStorIOSQLiteGetResolver extends DefaultGetResolver<OfflineSong> {

    @NonNull
    @Override
    public OfflineSong mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        OfflineSong offlineSong = new OfflineSong();
        Artist artist = new Artist();
        // Each column index is looked up inline, right before its value is read.
        artist.setName(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.ARTIST)));
        artist.setId(cursor.getInt(cursor.getColumnIndex(OldOfflineSongTable.ARTIST_ID)));
        artist.setImageURL(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.ARTIST_IMAGE_URL)));
        artist.setTranslatedName(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.ARTIST_TRANSLATED)));
        offlineSong.setArtist(artist);
        offlineSong.setName(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.NAME)));
        offlineSong.setOfflineAlbumId(cursor.getInt(cursor.getColumnIndex(OldOfflineSongTable.ALBUM_ID)));
        offlineSong.setOfflinePlaylistId(cursor.getInt(cursor.getColumnIndex(OldOfflineSongTable.PLAYLIST_ID)));
        offlineSong.setId(cursor.getInt(cursor.getColumnIndex(OldOfflineSongTable.ID)));
        offlineSong.setImageURL(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.IMAGE_URL)));
        offlineSong.setOfflineFile(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.FILE_NAME)));
        offlineSong.setImageFileName(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.SONG_IMAGE_PATH)));
        offlineSong.setMediaFileName(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.MEDIA_FILE_NAME)));
        offlineSong.setSocialNetworkShare(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.SHARABLE))));
        // The parsed value of the has_lyrics column goes straight into setLyricsTextMissing
        // without being inverted. Text other than "true" in any case gives false.
        offlineSong.setLyricsTextMissing(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(OldOfflineSongTable.NO_LYRICS))));

        // The album_ref column may not be present in the cursor. When getColumnIndex returns -1,
        // the album id is set to 0 instead of reading from an invalid index.
        int albumIdIndex = cursor.getColumnIndex(OldOfflineSongTable.ALBUM_REFERENCE);
        if (albumIdIndex == -1) {
            offlineSong.setAlbumId(0);
        } else {
            offlineSong.setAlbumId(cursor.getInt(albumIdIndex));
        }

        // Duration is treated the same way: when the column is absent, the song gets an empty
        // string rather than null.
        int durationIndex = cursor.getColumnIndex(OldOfflineSongTable.DURATION);
        if (durationIndex == -1) {
            offlineSong.setDuration("");
        } else {
            offlineSong.setDuration(cursor.getString(durationIndex));
        }

        offlineSong.setOrderInTheList(cursor.getInt(cursor.getColumnIndex(OldOfflineSongTable.SONG_ORDER_IN_LIST)));
        offlineSong.setFromOld(true);
        // Every song read from the old table gets download status 1, whatever the row holds.
        offlineSong.setDownloadStatus(1);

        return offlineSong;
    }
}
