/*
 * Sets up the app's main SQLite database, "main_db", at schema version 7 through the platform's
 * open-helper callbacks. On a fresh install, onCreate asks each offline table class to create its
 * table. When an older version is found, onUpgrade passes the stored version to the song, album
 * and playlist table classes. The other three tables get no upgrade step here.
 */
package il.co.calvano.musix.UI.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import il.co.calvano.musix.UI.db.tables.offline.OfflineAlbumArtistTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflineAlbumTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflineArtistTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflinePlaylistTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflineSongArtistTable;
import il.co.calvano.musix.UI.db.tables.offline.OfflineSongTable;

public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the platform call onUpgrade on the next open of an existing
     * database.
     */
    public static final int VERSION = 7;

    public DbOpenHelper(@NonNull Context context) {
        super(context, "main_db", null, VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        OfflineSongTable.createTable(db);
        OfflineSongArtistTable.createTable(db);
        OfflinePlaylistTable.createTable(db);
        OfflineArtistTable.createTable(db);
        OfflineAlbumTable.createTable(db);
        OfflineAlbumArtistTable.createTable(db);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each updateTable receives only the old version. It must decide for itself which steps to
        // run, for example when going from 5 to 7.
        OfflineSongTable.updateTable(db, oldVersion);
        OfflineAlbumTable.updateTable(db, oldVersion);
        OfflinePlaylistTable.updateTable(db, oldVersion);
    }
}
