/*
 * Stores artists in one table through StorIO. Album repositories use it to write and prune the
 * artists referenced by their albums. syncAll deletes every artist whose id is not in the given
 * list, then writes the list. getDeleteNotInQuery is public so that AlbumRepository can build the
 * same pruning delete.
 */
package il.co.calvano.musix.UI.db.repositories.base;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import il.co.calvano.musix.UI.db.helpers.QueryGeneratorHelper;
import il.co.calvano.musix.UI.db.resolvers.artist.ArtistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.artist.ArtistStorIOSQLitePutResolver;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistRepository extends BaseDbRepository<IArtist> {

    public ArtistRepository(String table) {
        super(table);
    }

    @Override
    protected String getIdColumnName() {
        return "artist_id";
    }

    @Override
    protected PutResolver<IArtist> getSimplePutResolver(boolean addTime) {
        // The addTime argument is ignored: the put resolver always gets true.
        return new ArtistStorIOSQLitePutResolver(tableName, true);
    }

    @Override
    protected GetResolver<IArtist> getSimpleGetResolver() {
        return new ArtistStorIOSQLiteGetResolver();
    }

    @Override
    protected Class<IArtist> getTypeClass() {
        return IArtist.class;
    }

    public Observable<PutResults<IArtist>> syncAll(List<IArtist> artists) {
        return delete(getDeleteNotInQuery(artists)).flatMap(deleteResult -> addElements(artists));
    }

    /**
     * There is no user_id condition in this query, unlike the album and playlist deletes. It
     * removes any row whose id is not in the list produced by QueryGeneratorHelper.
     */
    public DeleteQuery getDeleteNotInQuery(List<IArtist> artists) {
        return DeleteQuery.builder()
                .table(tableName)
                .where(getIdColumnName() + " NOT IN (" + QueryGeneratorHelper.getFromArtistsIDs(artists) + ")")
                .build();
    }

    public Observable<DeleteResult> delete(IArtist artist) {
        return delete(artist.getId().intValue());
    }

    /**
     * The artist repository is its own artist table.
     */
    @Override
    public String getArtistTable() {
        return tableName;
    }
}
