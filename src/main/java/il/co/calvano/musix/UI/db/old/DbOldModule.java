package il.co.calvano.musix.UI.db.old;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.impl.DefaultStorIOSQLite;

import il.co.calvano.musix.UI.App;

/**
 * The StorIOSQLite over the legacy database (DbOldOpenHelper), used only to read it once for the
 * migration. No type mappings are registered: the old repositories pass their own resolvers.
 */
public class DbOldModule {

    private static StorIOSQLite storIOSQLite;

    /**
     * Built on first call from App.get() and shared afterwards.
     */
    public static synchronized StorIOSQLite provideStorIOSQLite() {
        if (storIOSQLite == null) {
            storIOSQLite = DefaultStorIOSQLite.builder()
                    .sqliteOpenHelper(new DbOldOpenHelper(App.get()))
                    .build();
        }
        return storIOSQLite;
    }
}
