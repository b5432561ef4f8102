/*
 * Stores song rows for the current user and keeps a companion artist repository in step with them.
 * Single and batch inserts also write each song's artist. syncAll deletes the user's songs missing
 * from the given list, then deletes artists that list no longer references, then inserts the list.
 * Subclasses supply the artist repository and table details. The base class supplies Song
 * resolvers and a paging query joined to the artist table, newest first.
 */
package il.co.calvano.musix.UI.db.repositories.base;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.helpers.QueryGeneratorHelper;
import il.co.calvano.musix.UI.db.resolvers.song.SongStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.song.SongStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

/**
 * T is the artist repository type that each subclass returns from getArtistRepository.
 */
public abstract class SongRepository<S extends ISong,T extends ArtistRepository> extends BaseDbRepository<S> {

    public SongRepository(String tableName) {
        super(tableName);
    }

    @Override
    protected PutResolver<S> getSimplePutResolver(boolean isUnique) {
        return new SongStorIOSQLitePutResolver<S>(tableName,isUnique);
    }

    @Override
    protected GetResolver<S> getSimpleGetResolver() {
        return new SongStorIOSQLiteGetResolver<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<S> getTypeClass() {
        // Song.class is cast to Class<S> through the raw Class type, so the cast is unchecked;
        // OfflineSongRepository overrides this with its own class.
        return (Class<S>) (Class) Song.class;
    }

    @Override
    public Completable addElement(S item, boolean isUpdating) {
        // The artist write starts only after the song write completes; a song without an artist
        // completes without touching the artist repository.
        return super.addElement(item, isUpdating)
                .andThen(item.getArtist() == null ? Completable.complete() : getArtistRepository().addElement(item.getArtist()));
    }

    @Override
    public Observable<PutResults<S>> addElements(List<S> item,boolean isUpdating) {
        // Null songs and songs without an artist are skipped, so the artist list can be shorter
        // than the song list.
        List<IArtist> artists = getArtistsFromSongs(item);
        // zip pairs the song and artist results and passes on only the song result; an error from
        // either stream fails the returned stream.
        return Observable.zip(super.addElements(item,isUpdating), getArtistRepository().addElements(artists), (sPutResults, artistPutResults) -> sPutResults);
    }

    public Observable<PutResults<S>> syncAll(List<S> data) {
        // The order is delete stale songs, then stale artists, then insert. Only this user's rows
        // whose id is absent from the ids built from data are removed, so if the stored ids are 1,
        // 2 and 3 and the helper lists 2 and 4, rows 1 and 3 go.
        return delete(DeleteQuery.builder()
                .table(tableName)
                .where(getIdColumnName() + " NOT IN (" + QueryGeneratorHelper.getFromSongsIDs(data) + ") AND user_id = ?")
                .whereArgs(MainPreferences.getInstance().getUserId())
                .build())
                .flatMap(deleteResult -> getArtistRepository().delete(getArtistRepository().getDeleteNotInQuery(getArtistsFromSongs(data))))
                .flatMap(artistResult -> addElements(data));
    }

    private List<IArtist> getArtistsFromSongs(List<S> data){
        List<IArtist> artists = new ArrayList<>();
        for(S item : data){
            if(item != null && item.getArtist() != null){
                artists.add(item.getArtist());
            }
        }
        return artists;
    }

    /**
     * The id is narrowed to int and passed to delete(int), so a subclass override of delete(int)
     * also governs this call.
     */
    public Observable<DeleteResult> delete(ISong item) {
        return delete(item.getId().intValue());
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }

    /**
     * The subclasses shown build a new instance on every call, so each call site works with its
     * own repository object.
     */
    protected abstract T getArtistRepository();

    @Override
    protected RawQuery getPaginationQuery(int limit, int offset) {
        // SQLite reads "LIMIT a, b" as offset a, count b. With limit 20 and offset 40 this gives
        // "LIMIT 40, 20", rows 41 to 60 by time_column descending. The inner join drops songs that
        // have no matching artist row.
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".song_artist_id = " + getArtistTable() + ".artist_id WHERE "
                                + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId() + "' ORDER BY " + tableName + ".time_column DESC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }
}
