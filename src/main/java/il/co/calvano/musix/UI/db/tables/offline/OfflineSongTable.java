/*
 * Creates and upgrades the offline_song table, which the offline song get and put resolvers read
 * and write. The table holds the inherited song columns plus offline ones: file names, the
 * from-old flag, list order and download status. updateTable adds the user column to databases
 * older than version 6, filling it with the current user id.
 */
package il.co.calvano.musix.UI.db.tables.offline;

import android.database.sqlite.SQLiteDatabase;

import il.co.calvano.musix.UI.db.tables.base.AlbumTable;
import il.co.calvano.musix.UI.db.tables.base.PlaylistTable;
import il.co.calvano.musix.UI.db.tables.base.SongTable;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class OfflineSongTable extends SongTable {
    public static final String NAME = "offline_song";
    public static final String OFFLINE_FILE_COLUMN = "offline_file";
    /**
     * The get resolver reads 1 as true. The put resolver uses this flag to match rows stored under
     * the old user id instead of the current one.
     */
    public static final String IS_FROM_OLD_COLUMN = "is_from_old_column";
    public static final String ORDER_IN_LIST = "order_in_list";
    public static final String IMAGE_FILE_NAME_COLUMN = "image_file_name_column";
    public static final String DOWNLOAD_STATUS_COLUMN = "download_status";

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        // The album and playlist columns built with "_column" match SongTable's DOWNLOADED_* names
        // that the resolvers use, while plain AlbumTable.ID_COLUMN is the song's own album. The
        // four-column key lets a song appear once for each album or playlist it was saved under,
        // for each user.
        sqLiteDatabase.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER,\n" +
                PlaylistTable.ID_COLUMN + "_column INTEGER,\n" +
                AlbumTable.ID_COLUMN + "_column INTEGER, \n" +
                USER_ID + " TEXT NOT NULL,\n" +
                NAME_COLUMN + " TEXT,\n" +
                SONG_ARTIST_COLUMN + " INTEGER ,\n" +
                IMAGE_URL_COLUMN + " TEXT,\n" +
                AlbumTable.ID_COLUMN + " INTEGER, \n" +
                DURATION_COLUMN + " TEXT,\n" +
                IS_SOCIAL_NETWORK_SHARE_COLUMN + " INTEGER,\n" +
                MEDIA_FILE_NAME_COLUMN + " TEXT,\n" +
                IS_LYRIC_TEXT_MISSING_COLUMN + " INTEGER,\n" +
                PLAYED_TIME_COLUMN + " TEXT,\n" +
                TIME_COLUMN + " INTEGER,\n" +
                RELEASE_YEAR_COLUMN + " TEXT,\n" +
                IMAGE_FILE_NAME_COLUMN + " TEXT,\n" +
                OFFLINE_FILE_COLUMN + " TEXT,\n" +
                IS_FROM_OLD_COLUMN + " INTEGER,\n" +
                ORDER_IN_LIST + " INTEGER,\n" +
                DOWNLOAD_STATUS_COLUMN + " INTEGER DEFAULT 0,\n" +
                "PRIMARY KEY (" + ID_COLUMN + "," + PlaylistTable.ID_COLUMN + "_column" + "," + AlbumTable.ID_COLUMN + "_column" + "," + USER_ID + ")" + ");");
    }

    public static void updateTable(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // version 6
        if (oldVersion < 6) {
            // Existing song rows take the user id that is current at upgrade time, or
            // "UNKNOWN_USER_ID" when that id is null or empty.
            String userId = MainPreferences.getInstance().getUserId();
            if (userId == null || userId.equals(""))
                userId = "UNKNOWN_USER_ID";
            // Doubling single quotes keeps the id a single SQL literal, and the non-NULL default
            // is required by SQLite to add a NOT NULL column.
            sqLiteDatabase.execSQL("ALTER TABLE " + NAME + " ADD COLUMN " + USER_ID + " TEXT NOT NULL DEFAULT '" + userId.replace("'", "''") + "';");
        }
    }
}
