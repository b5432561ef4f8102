/*
 * Turns one row of the old playlists table into an OfflinePlaylist, using the column names from
 * OldOfflinePlaylistTable. StorIO calls mapFromCursor once for each row that a get query with this
 * resolver returns, and every result is flagged as old.
 */
package il.co.calvano.musix.UI.db.old.resolvers;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.old.tables.OldOfflinePlaylistTable;

public class OfflineOldPlaylistStorIOSQLiteGetResolver extends DefaultGetResolver<OfflinePlaylist> {
    @NonNull
    @Override
    public OfflinePlaylist mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        OfflinePlaylist offlinePlaylist = new OfflinePlaylist();

        // Indexes are looked up by column name on each call, so a query may select the columns in
        // any order.
        int imageURLIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.PLAYLIST_IMAGE_URL);
        int imageFileNameIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.PLAYLIST_IMAGE_SRC);
        int idIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.PLAYLIST_ID);
        int nameIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.PLAYLIST_NAME);
        int descriptionIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.DESCRIPTION);
        int totalLengthIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.TOTAL_LENGTH);
        int sharableIndex = cursor.getColumnIndex(OldOfflinePlaylistTable.SHARABLE);

        offlinePlaylist.setImageURL(cursor.getString(imageURLIndex));
        offlinePlaylist.setImageFileName(cursor.getString(imageFileNameIndex));
        offlinePlaylist.setId(cursor.getInt(idIndex));
        offlinePlaylist.setName(cursor.getString(nameIndex));
        offlinePlaylist.setDescription(cursor.getString(descriptionIndex));
        offlinePlaylist.setTotalDuration(cursor.getString(totalLengthIndex));
        // Sharable is stored as text. Only "true" in any letter case gives true; null and "1" both
        // give false.
        offlinePlaylist.setSocialNetworkShare(Boolean.parseBoolean(cursor.getString(sharableIndex)));
        // Every playlist built here is marked old, whatever the row holds.
        offlinePlaylist.setOld(true);
        return offlinePlaylist;
    }
}
