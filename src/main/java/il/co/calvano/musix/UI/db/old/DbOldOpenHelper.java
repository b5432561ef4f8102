/*
 * Opens the database file "MusixDB_01" at version 4. Both callbacks are empty, so opening it never
 * creates or changes tables and gives access only to whatever the file already holds.
 */
package il.co.calvano.musix.UI.db.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

public class DbOldOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "MusixDB_01";
    public static final int VERSION = 4;

    public DbOldOpenHelper(@NonNull Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
