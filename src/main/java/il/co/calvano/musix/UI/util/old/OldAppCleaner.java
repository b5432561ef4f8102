/*
 * Deletes two databases left by an earlier app install, each at most once, recorded by flags in
 * MainPreferences. It also checks whether the offline database can still be opened.
 */
package il.co.calvano.musix.UI.util.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.io.File;

public class OldAppCleaner {

    private final static String DATABASE_NAME = "MusixDB_01";
    private final static String FAV_DATABASE_NAME = "FavoritesDATA";

    public static void cleanFavDatabase(Context context) {
        MainPreferences preferences = MainPreferences.getInstance();
        // The flag is set only after deleteDatabase returns, so each database is deleted on one
        // run and skipped on every later run.
        if (!preferences.isOldFavCleared()) {
            context.deleteDatabase(FAV_DATABASE_NAME);
            preferences.setOldFavCleared();
        }
    }

    public static void cleanOfflineDatabase(Context context) {
        MainPreferences preferences = MainPreferences.getInstance();
        if (!preferences.isOldOfflineCleared()) {
            context.deleteDatabase(DATABASE_NAME);
            preferences.setOldOfflineCleared();
        }
    }

    /**
     * Returns true only if the file exists and opens as a read-only SQLite database. A missing
     * file or any exception gives false.
     */
    public static boolean doesDatabaseExist(Context context) {
        try {
            File dbFile = context.getDatabasePath(DATABASE_NAME);
            if (dbFile != null && dbFile.exists()) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                if (db != null) {
                    db.close();
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}
