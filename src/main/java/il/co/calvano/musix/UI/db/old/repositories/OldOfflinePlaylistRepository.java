/*
 * Reads offline playlists from the "playlists" table of the DbOldModule database. Every row is
 * selected, and OfflineOldPlaylistStorIOSQLiteGetResolver maps each row to an OfflinePlaylist. No
 * id column or put resolver is given, and asking this repository for an artist table throws.
 */
package il.co.calvano.musix.UI.db.old.repositories;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.old.DbOldModule;
import il.co.calvano.musix.UI.db.old.resolvers.OfflineOldPlaylistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.repositories.base.BaseDbRepository;

public class OldOfflinePlaylistRepository extends BaseDbRepository<OfflinePlaylist> {
    public OldOfflinePlaylistRepository() {
        super("playlists");
    }


    @Override
    protected String getIdColumnName() {
        return null;
    }
    @NonNull
    @Override
    protected GetResolver<OfflinePlaylist> getSimpleGetResolver() {
        return new OfflineOldPlaylistStorIOSQLiteGetResolver();
    }

    @NonNull
    @Override
    protected Class<OfflinePlaylist> getTypeClass() {
        return OfflinePlaylist.class;
    }

    @Override
    protected PutResolver<OfflinePlaylist> getSimplePutResolver(boolean insertOnly) {
        // The null put resolver means only the get side is supplied for this table.
        return null;
    }

    @NonNull
    @Override
    protected StorIOSQLite provideStorIOSQLite() {
        return DbOldModule.provideStorIOSQLite();
    }

    @NonNull
    @Override
    public String getArtistTable() {
        // Playlists have no artist table here. Any caller that asks for one gets a
        // NullPointerException, so callers must not request it for this repository.
        throw new NullPointerException();
    }

    @NonNull
    @Override
    protected RawQuery getAllElementsQuery() {
        // This expands to "SELECT * FROM playlists", which returns every stored row.
        return RawQuery.builder().query("SELECT * FROM " + tableName).build();
    }
}
