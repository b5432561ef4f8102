/*
 * Reads offline songs from the "songs" table of the database that DbOldModule provides. A query
 * for all rows goes through OfflineOldSongStorIOSQLiteGetResolver, which builds one OfflineSong
 * per row. The id column and put resolver are null, so only the get side is supplied.
 */
package il.co.calvano.musix.UI.db.old.repositories;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.old.DbOldModule;
import il.co.calvano.musix.UI.db.old.resolvers.OfflineOldSongStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.repositories.base.BaseDbRepository;

public class OldOfflineSongRepository extends BaseDbRepository<OfflineSong> {
    public OldOfflineSongRepository() {
        super("songs");
    }

    @NonNull
    @Override
    protected StorIOSQLite provideStorIOSQLite() {
        return DbOldModule.provideStorIOSQLite();
    }

    @Override
    protected String getIdColumnName() {
        // No id column name is given to the base class for this table.
        return null;
    }

    @NonNull
    @Override
    protected GetResolver<OfflineSong> getSimpleGetResolver() {
        return new OfflineOldSongStorIOSQLiteGetResolver();
    }

    @NonNull
    @Override
    protected Class<OfflineSong> getTypeClass() {
        return OfflineSong.class;
    }

    @Override
    protected PutResolver<OfflineSong> getSimplePutResolver(boolean insertOnly) {
        // No put resolver is supplied for this table.
        return null;
    }

    @NonNull
    @Override
    protected RawQuery getAllElementsQuery(){
        // The query has no WHERE clause, so every row of "songs" is returned.
        return RawQuery.builder().query("SELECT * FROM " + tableName).build();
    }

    @NonNull
    @Override
    public String getArtistTable() {
        // Names "offline_song_artist" as this repository's artist table.
        return "offline_song_artist";
    }
}
