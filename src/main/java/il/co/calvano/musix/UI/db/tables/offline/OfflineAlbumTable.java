/*
 * Creates and upgrades the offline_album table. createTable builds the current schema, keyed by
 * album id and user id so that an album is stored once per user, with download status starting at
 * 0 unless a value is written. updateTable brings an older database to that shape by adding the
 * user column.
 */
package il.co.calvano.musix.UI.db.tables.offline;

import android.database.sqlite.SQLiteDatabase;

import il.co.calvano.musix.UI.db.tables.base.AlbumTable;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class OfflineAlbumTable extends AlbumTable {
    public static final String NAME = "offline_album";
    public static final String IMAGE_FILE_NAME_COLUMN = "file_name";
    public static final String IS_OLD_COLUMN = "is_old_column";
    public static final String DOWNLOAD_STATUS_COLUMN = "download_status";

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER,\n" +
                USER_ID + " TEXT NOT NULL,\n" +
                NAME_COLUMN + " TEXT,\n" +
                ALBUM_ARTIST_COLUMN + " INTEGER,\n" +
                TRANSLATED_NAME_COLUMN + " TEXT,\n" +
                IMAGE_URL_COLUMN + " TEXT,\n" +
                LABEL_COLUMN + " TEXT,\n" +
                RELEASE_YEAR_COLUMN + " INTEGER,\n" +
                TOTAL_DURATION_COLUMN + " TEXT,\n" +
                TOTAL_TRACKS_COLUMN + " INTEGER,\n" +
                DESCRIPTION_COLUMN + " TEXT,\n" +
                IS_OLD_COLUMN + " INTEGER,\n" +
                IMAGE_FILE_NAME_COLUMN + " TEXT,\n" +
                TIME_COLUMN + " INTEGER,\n" +
                DOWNLOAD_STATUS_COLUMN + " INTEGER DEFAULT 0,\n" +
                IS_SOCIAL_NETWORK_SHARE_COLUMN + " INTEGER," + "\n" +
                "PRIMARY KEY (" + ID_COLUMN + "," + USER_ID + ")" + ");");
    }

    public static void updateTable(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // version 6
        if (oldVersion < 6) {
            // Databases older than version 6 have no user column, so every existing row is
            // assigned the user id that is current at upgrade time.
            String userId = MainPreferences.getInstance().getUserId();
            // A null or empty id falls back to the placeholder "UNKNOWN_USER_ID", so no row gets
            // an empty user.
            if (userId == null || userId.equals(""))
                userId = "UNKNOWN_USER_ID";
            // SQLite only allows adding a NOT NULL column that has a non-NULL default. Single
            // quotes are doubled so the id stays one SQL string literal; for example a'b becomes
            // 'a''b'.
            sqLiteDatabase.execSQL("ALTER TABLE " + NAME + " ADD COLUMN " + USER_ID + " TEXT NOT NULL DEFAULT '" + userId.replace("'", "''") + "';");
        }
    }
}
