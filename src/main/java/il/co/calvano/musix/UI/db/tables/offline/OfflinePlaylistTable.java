/*
 * Creates and upgrades the offline_playlist table. createTable keys rows by playlist id and user
 * id, so a playlist is stored once per user, and download status starts at 0 unless a value is
 * written. updateTable adds the user column to databases older than version 6.
 */
package il.co.calvano.musix.UI.db.tables.offline;

import android.database.sqlite.SQLiteDatabase;

import il.co.calvano.musix.UI.db.tables.base.PlaylistTable;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class OfflinePlaylistTable extends PlaylistTable {
    public static final String NAME = "offline_playlist";
    public static final String IMAGE_FILE_NAME_COLUMN = "file_name";
    public static final String IS_OLD_COLUMN = "is_old_column";
    public static final String DOWNLOAD_STATUS_COLUMN = "download_status";

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER,\n" +
                USER_ID + " TEXT NOT NULL,\n" +
                NAME_COLUMN + " TEXT,\n" +
                IMAGE_URL_COLUMN + " TEXT,\n" +
                TYPE_COLUMN + " TEXT,\n" +
                TOTAL_DURATION_COLUMN + " TEXT,\n" +
                TOTAL_TRACKS_COLUMN + " INTEGER,\n" +
                DESCRIPTION_COLUMN + " TEXT,\n" +
                USER_NAME_COLUMN + " TEXT,\n" +
                IS_OLD_COLUMN + " INTEGER,\n" +
                IMAGE_FILE_NAME_COLUMN + " TEXT,\n" +
                TIME_COLUMN + " INTEGER,\n" +
                DOWNLOAD_STATUS_COLUMN + " INTEGER DEFAULT 0,\n" +
                SOURCE_ID_COLUMN + " INTEGER," + "\n" +
                " PRIMARY KEY (" + ID_COLUMN + "," + USER_ID + ")" + ");");
    }

    public static void updateTable(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // version 6
        if (oldVersion < 6) {
            // The user id current at upgrade time becomes the user of every playlist row that
            // already exists.
            String userId = MainPreferences.getInstance().getUserId();
            // A null or empty id falls back to "UNKNOWN_USER_ID", so the NOT NULL column always
            // gets a non-empty default.
            if (userId == null || userId.equals(""))
                userId = "UNKNOWN_USER_ID";
            // SQLite needs a non-NULL default to add a NOT NULL column. Doubling single quotes
            // keeps the id inside one SQL literal; for example a'b becomes 'a''b'.
            sqLiteDatabase.execSQL("ALTER TABLE " + NAME + " ADD COLUMN " + USER_ID + " TEXT NOT NULL DEFAULT '" + userId.replace("'", "''") + "';");
        }
    }
}
