/*
 * Stores offline albums in offline_album, with their artists in offline_album_artist, and filters
 * every query by the user id from MainPreferences. It offers queries for albums whose
 * download_status is 0, for the distinct positive album ids, for searching by album or artist
 * name, and for paging newest first. getDownloadedAlbumIds runs its query blocking while building
 * the Observable, so the read happens on the calling thread, not at subscription.
 */
package il.co.calvano.musix.UI.db.repositories.offline;

import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.repositories.base.AlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.innerRepositories.OfflineArtistAlbumRepository;
import il.co.calvano.musix.UI.db.resolvers.IdStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.albumOffline.OfflineAlbumStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.albumOffline.OfflineAlbumStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class OfflineAlbumRepository extends AlbumRepository<OfflineAlbum,OfflineArtistAlbumRepository> {

    public OfflineAlbumRepository() {
        super("offline_album");
    }

    @Override
    protected OfflineArtistAlbumRepository getArtistRepository() {
        // A new artist repository is created on each call; no instance is kept in a field.
        return new OfflineArtistAlbumRepository();
    }

    @Override
    protected GetResolver<OfflineAlbum> getSimpleGetResolver() {
        return new OfflineAlbumStorIOSQLiteGetResolver();
    }

    @Override
    protected PutResolver<OfflineAlbum> getSimplePutResolver(boolean isUnique) {
        // The table name is written out here and matches the one passed to the superclass
        // constructor.
        return new OfflineAlbumStorIOSQLitePutResolver("offline_album",isUnique);
    }

    public Observable<List<OfflineAlbum>> getNotDownloadedAlbums() {
        // The result includes only albums that have a matching row in the artist table, because
        // the query uses an inner join.
        return getElements(getNotDownloadedQuery());
    }

    public Observable<List<Integer>> getDownloadedAlbumIds(){
        // Observable.just receives a list that has already been read, so every subscriber gets
        // that same list, and database errors are thrown at call time.
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(getIdQuery())
                .withGetResolver(new IdStorIOSQLiteGetResolver("album_id"))
                .prepare()
                .executeAsBlocking());
    }

    private RawQuery getIdQuery() {
        // The query returns every distinct positive album_id of the user, whatever its
        // download_status; DISTINCT collapses repeated ids.
        return RawQuery.builder()
                .query(
                        "SELECT DISTINCT album_id FROM " + tableName + " WHERE album_id > 0 AND user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    protected RawQuery getNotDownloadedQuery() {
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".album_artist_id = " + getArtistTable() + ".artist_id WHERE download_status = 0 AND "
                                + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    @Override
    protected String getSearchQuery(String query) {
        // Quotes are doubled so the search text stays inside the SQL literal
        String escapedQuery = query == null ? null : query.replace("'", "''");
        // For example, the search text "Rock 'n' Roll" becomes the pattern "%Rock ''n'' Roll%". A
        // null query is concatenated as the text "null", so the pattern becomes "%null%".
        return "(album_name like '%" + escapedQuery + "%' OR artist_name like '%" + escapedQuery + "%') AND user_id = '" + MainPreferences.getInstance().getUserId() + "'";
    }

    @Override
    protected String getArtistTable() {
        return "offline_album_artist";
    }

    @Override
    protected String getArtistJoinStatement() {
        // The column names are unqualified, so the clause depends on album_artist_id and artist_id
        // each existing in only one of the two joined tables.
        return "album_artist_id = artist_id";
    }

    @Override
    protected RawQuery getPaginationQuery(int limit, int offset) {
        // Paging runs newest first by time_column, with the offset before the count in LIMIT. For
        // example, limit 10 and offset 0 give "LIMIT 0, 10".
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".album_artist_id = " + getArtistTable() + ".artist_id WHERE "
                                + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId() + "' ORDER BY " + tableName + ".time_column DESC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }

}
