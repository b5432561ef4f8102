/*
 * Stores albums, together with their artists, in a per-user table through StorIO. Subclasses
 * provide the table name and an ArtistRepository. Every write of albums also writes their artists
 * through that repository. syncAll makes the table match a given list: it deletes the user's
 * albums that are not listed, then artists not used by the listed albums, then writes every item.
 * Pagination joins the album table to the artist table, so each row returned carries both album
 * and artist columns.
 */
package il.co.calvano.musix.UI.db.repositories.base;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.helpers.QueryGeneratorHelper;
import il.co.calvano.musix.UI.db.resolvers.album.AlbumStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.album.AlbumStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public abstract class AlbumRepository<S extends Album, T extends ArtistRepository> extends BaseDbRepository<S> {

    public AlbumRepository(String table) {
        super(table);
    }

    @Override
    protected String getIdColumnName() {
        return "album_id";
    }

    @Override
    protected PutResolver<S> getSimplePutResolver(boolean addTime) {
        return new AlbumStorIOSQLitePutResolver<>(tableName, addTime);
    }

    @Override
    protected GetResolver<S> getSimpleGetResolver() {
        return new AlbumStorIOSQLiteGetResolver<>();
    }

    @Override
    protected Class<S> getTypeClass() {
        // Album.class is passed through a raw Class cast, because a class literal for the type
        // variable S cannot be written.
        return (Class<S>) (Class) Album.class;
    }

    @Override
    public Completable addElement(S album, boolean addTime) {
        // super.addElement and the artist put both run as soon as their arguments are evaluated,
        // album first and artist second, because the base methods execute blocking on the calling
        // thread. A null artist gives an already-completed Completable.
        return super.addElement(album, addTime).andThen(album.getArtist() == null ? Completable.complete() : getArtistRepository().addElement(album.getArtist()));
    }

    @Override
    public Observable<PutResults<S>> addElements(List<S> albums, boolean addTime) {
        List<IArtist> addArtists = getArtistsFromAlbums(albums);
        // Both puts run when the arguments are built. zip pairs their single emissions and passes
        // on only the album PutResults.
        return Observable.zip(super.addElements(albums, addTime), getArtistRepository().addElements(addArtists), (aBoolean, aBoolean2) -> aBoolean);
    }

    /**
     * Deletes the current user's albums whose id is not in items, then artists not used by these
     * albums, then writes all items. Each step runs only after the previous one emits.
     */
    public Observable<PutResults<S>> syncAll(List<S> items) {
        // The album id list is spliced into the SQL text, while the user id is bound through "?".
        // The artist delete has no user condition, so it removes every artist row that none of the
        // items refers to.
        return delete(DeleteQuery.builder()
                .table(tableName)
                .where(getIdColumnName() + " NOT IN (" + QueryGeneratorHelper.getFromAlbumsIDs(items) + ") AND user_id = ?")
                .whereArgs(MainPreferences.getInstance().getUserId())
                .build())
                .flatMap(deleteResult -> getArtistRepository().delete(getArtistRepository().getDeleteNotInQuery(getArtistsFromAlbums(items))))
                .flatMap(deleteResult -> addElements(items));
    }

    /**
     * Skips null albums and albums without an artist. Duplicate artists are kept, and an empty
     * input gives an empty list.
     */
    protected List<IArtist> getArtistsFromAlbums(List<S> albums) {
        List<IArtist> addArtists = new ArrayList<>();
        for (S album : albums) {
            if (album != null && album.getArtist() != null) {
                addArtists.add(album.getArtist());
            }
        }
        return addArtists;
    }

    public Observable<DeleteResult> delete(Album album) {
        // The boxed id is unboxed with intValue, and delete(int) then limits the delete to the
        // current user.
        return delete(album.getId().intValue());
    }

    protected abstract T getArtistRepository();

    @Override
    protected RawQuery getPaginationQuery(int limit, int offset) {
        // The inner join on album_artist_id = artist_id leaves out albums that have no matching
        // artist row. SQLite reads "LIMIT a, b" as offset then count, so limit 20 with offset 40
        // gives "LIMIT 40, 20", which is rows 41 to 60, newest first.
        return RawQuery.builder().query((
                "SELECT * FROM " +
                        tableName +
                        " JOIN " +
                        getArtistTable() +
                        " ON " +
                        tableName + ".album_artist_id = " +
                        getArtistTable() + ".artist_id " +
                        "WHERE " +
                        tableName + ".user_id = '" + MainPreferences.getInstance().getUserId() + "' ORDER BY " +
                        tableName + ".time_column DESC LIMIT " +
                        String.valueOf(offset) +
                        ", " +
                        String.valueOf(limit))).build();
    }
}
