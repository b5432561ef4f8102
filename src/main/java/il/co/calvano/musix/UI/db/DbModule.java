package il.co.calvano.musix.UI.db;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.impl.DefaultStorIOSQLite;

import il.co.calvano.musix.UI.App;

/**
 * The one StorIOSQLite over the app's database ("main_db"). No type mappings are registered:
 * every operation passes its own resolver.
 */
public class DbModule {

    private static StorIOSQLite storIOSQLite;

    /**
     * Built on first call from App.get() and shared afterwards. Synchronized, since repositories
     * call it from the main thread and from Rx threads alike.
     */
    public static synchronized StorIOSQLite provideStorIOSQLite() {
        if (storIOSQLite == null) {
            storIOSQLite = DefaultStorIOSQLite.builder()
                    .sqliteOpenHelper(new DbOpenHelper(App.get()))
                    .build();
        }
        return storIOSQLite;
    }
}
