/*
 * Generic base for table repositories built on the StorIOSQLite from DbModule. Subclasses choose
 * the id column, the put and get resolvers, the mapped class and the artist table. This class
 * turns those choices into put, get, delete and paged queries, most of them limited to the user id
 * from MainPreferences. Every operation runs executeAsBlocking on the calling thread at the moment
 * the method is called, and only wraps the finished result in Observable.just or Completable.
 * Subscribing later does not repeat the work, and schedulers applied downstream do not move it off
 * the calling thread.
 */
package il.co.calvano.musix.UI.db.repositories.base;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.DbModule;
import il.co.calvano.musix.UI.db.resolvers.IdStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.tables.base.BaseTable;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class BaseDbRepository<T> {

    /**
     * Concatenated unquoted into every SQL string built here and in subclasses.
     */
    protected String tableName;

    public BaseDbRepository(String table) {
        tableName = table;
    }

    /**
     * These final overloads always pass addTime = true and dispatch to the two-argument forms.
     * Subclasses override only those forms, so their extra steps apply to both overloads.
     */
    public final Observable<PutResults<T>> addElements(List<T> items) {
        return addElements(items, true);
    }

    public final Completable addElement(T items) {
        return addElement(items, true);
    }

    /**
     * The put happens here, during the call. The returned Observable just emits the stored
     * PutResults once.
     */
    public Observable<PutResults<T>> addElements(List<T> items, boolean addTime) {
        return Observable.just(provideStorIOSQLite()
                .put()
                .objects(items)
                .withPutResolver(getSimplePutResolver(addTime))
                .prepare()
                .executeAsBlocking());
    }

    public Completable addElement(T item, boolean addTime) {
        // The put happens during the call. The Completable built from Single.just completes as
        // soon as it is subscribed.
        return Completable.fromSingle(Single.just(provideStorIOSQLite()
                .put()
                .object(item)
                .withPutResolver(getSimplePutResolver(addTime))
                .prepare()
                .executeAsBlocking()));
    }

    public Observable<List<Integer>> getAllIds() {
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(BaseTable.getAllIds(tableName, getIdColumnName()))
                .withGetResolver(new IdStorIOSQLiteGetResolver(tableName))
                .prepare()
                .executeAsBlocking());
    }

    /**
     * The id and user id are concatenated into the where clause. For id 7 and user u1 the clause
     * is "album_id = 7 AND user_id = 'u1'", with the id column coming from the subclass.
     */
    public Observable<DeleteResult> delete(int id) {
        return delete(DeleteQuery.builder()
                .table(tableName)
                .where(getIdColumnName() + " = " + id + " " +
                        "AND " +
                        "user_id = '" + MainPreferences.getInstance().getUserId() + "'")
                .build());
    }

    /**
     * Protected so that subclasses can run their own pruning queries, such as the NOT IN deletes,
     * through the same blocking path.
     */
    protected Observable<DeleteResult> delete(DeleteQuery deleteQuery) {
        return Observable.just(provideStorIOSQLite()
                .delete()
                .byQuery(deleteQuery)
                .prepare()
                .executeAsBlocking());
    }

    /**
     * Which rows and in what order depend on the subclass's getPaginationQuery, so AlbumRepository
     * gets the joined version.
     */
    public Observable<List<T>> getElements(int limit, int offset) {
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(getTypeClass())
                .withQuery(getPaginationQuery(limit, offset))
                .withGetResolver(getSimpleGetResolver())
                .prepare()
                .executeAsBlocking());
    }

    protected Observable<List<T>> getElements(RawQuery query) {
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(getTypeClass())
                .withQuery(query)
                .withGetResolver(getSimpleGetResolver())
                .prepare()
                .executeAsBlocking());
    }

    /**
     * The query comes from getSearchQuery(String) and getArtistJoinStatement, which return null
     * here. Java string concatenation turns null into the text "null", so a subclass must override
     * both for search to produce valid SQL.
     */
    public Observable<List<T>> search(String searchText, int limit, int offset) {
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(getTypeClass())
                .withQuery(getSearchQuery(searchText, limit, offset))
                .withGetResolver(getSimpleGetResolver())
                .prepare()
                .executeAsBlocking());
    }

    public Observable<List<T>> getAllElements() {
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(getTypeClass())
                .withQuery(getAllElementsQuery())
                .withGetResolver(getSimpleGetResolver())
                .prepare()
                .executeAsBlocking());
    }

    /**
     * Offset comes before limit, as SQLite's "LIMIT offset, count" form requires. The left join
     * keeps rows that have no artist.
     */
    protected RawQuery getSearchQuery(String searchText, int limit, int offset) {
        return RawQuery.builder().query("SELECT * FROM " +
                tableName +
                " LEFT OUTER JOIN " +
                getArtistTable() +
                " ON " +
                getArtistJoinStatement() +
                " WHERE " +
                getSearchQuery(searchText) +
                " ORDER BY " +
                tableName + ".time_column DESC LIMIT " +
                String.valueOf(offset) +
                ", " +
                String.valueOf(limit)).build();
    }

    protected String getSearchQuery(String searchText) {
        return null;
    }

    protected String getArtistJoinStatement() {
        return null;
    }

    /**
     * Returns every row of the current user, with no ordering.
     */
    protected RawQuery getAllElementsQuery() {
        return RawQuery.builder()
                .query("SELECT * FROM " +
                tableName +
                " WHERE user_id='" + MainPreferences.getInstance().getUserId() + "'").build();
    }


    /**
     * Sorted newest first by time_column. Limit 10 with offset 0 gives "LIMIT 0, 10", the first
     * ten rows.
     */
    protected RawQuery getPaginationQuery(int limit, int offset) {
        return RawQuery.builder().query((
                "SELECT * FROM " +
                        tableName +
                        " WHERE user_id='" + MainPreferences.getInstance().getUserId() + "' ORDER BY " +
                        "time_column DESC LIMIT " +
                        String.valueOf(offset) +
                        ", " +
                        String.valueOf(limit))).build();
    }

    protected abstract Class<T> getTypeClass();

    /**
     * Every read and write in this class goes through this method.
     */
    protected StorIOSQLite provideStorIOSQLite() {
        return DbModule.provideStorIOSQLite();
    }

    protected abstract PutResolver<T> getSimplePutResolver(boolean addTime);

    protected abstract GetResolver<T> getSimpleGetResolver();

    protected abstract String getIdColumnName();

    /**
     * Used by the search query's join. PlaylistRepository throws from it.
     */
    protected abstract String getArtistTable();
}
