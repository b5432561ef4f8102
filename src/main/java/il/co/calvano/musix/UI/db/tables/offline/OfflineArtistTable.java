/*
 * Creates the offline_artist table from the inherited artist columns, keyed by the artist id
 * alone, with no user column.
 */
package il.co.calvano.musix.UI.db.tables.offline;

import android.database.sqlite.SQLiteDatabase;

import il.co.calvano.musix.UI.db.tables.base.ArtistTable;

public class OfflineArtistTable extends ArtistTable {
    public static final String NAME = "offline_artist";

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                NAME_COLUMN + " TEXT,\n" +
                TRANSLATED_NAME_COLUMN + " TEXT,\n" +
                IMAGE_URL_COLUMN + " TEXT,\n" +
                DESCRIPTION_COLUMN + " TEXT,\n" +
                TIME_COLUMN + " INTEGER,\n" +
                IS_SOCIAL_NETWORK_SHARE_COLUMN + " INTEGER" + ");");
    }

    /**
     * This upgrade is empty, so the version 6 user id migration does not reach this table.
     */
    public static void updateTable(SQLiteDatabase sqLiteDatabase, int oldVersion) {
    }
}
