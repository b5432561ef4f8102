/*
 * Reads offline albums from the "albums" table of the database that DbOldModule provides. The
 * query selects every row, and the old-format get resolver turns each row into an OfflineAlbum.
 * The id column name and the put resolver are both null; only the get side is supplied.
 */
package il.co.calvano.musix.UI.db.old.repositories;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.old.DbOldModule;
import il.co.calvano.musix.UI.db.old.resolvers.OfflineOldAlbumStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.repositories.base.BaseDbRepository;

public class OldOfflineAlbumRepository extends BaseDbRepository<OfflineAlbum> {
    public OldOfflineAlbumRepository() {
        super("albums");
    }

    @Override
    protected String getIdColumnName() {
        // The id column name is null, so this repository names no id column to the base class.
        return null;
    }

    @NonNull
    @Override
    protected GetResolver<OfflineAlbum> getSimpleGetResolver() {
        return new OfflineOldAlbumStorIOSQLiteGetResolver();
    }

    @NonNull
    @Override
    protected Class<OfflineAlbum> getTypeClass() {
        return OfflineAlbum.class;
    }

    @Override
    protected PutResolver<OfflineAlbum> getSimplePutResolver(boolean insertOnly) {
        // No put resolver is supplied for this table.
        return null;
    }

    @NonNull
    @Override
    protected StorIOSQLite provideStorIOSQLite() {
        return DbOldModule.provideStorIOSQLite();
    }

    @NonNull
    @Override
    protected RawQuery getAllElementsQuery(){
        // tableName holds the "albums" name passed to the base constructor, so the query is
        // "SELECT * FROM albums" with no filter or order.
        return RawQuery.builder().query("SELECT * FROM " + tableName).build();
    }

    @NonNull
    @Override
    public String getArtistTable() {
        return "offline_album_artist";
    }
}
