/*
 * Stores playlists in a per-user table through StorIO, using the playlist put and get resolvers.
 * syncAll deletes the current user's playlists whose id is not in the given list, then writes the
 * list. Playlists have no artist table, so getArtistTable throws.
 */
package il.co.calvano.musix.UI.db.repositories.base;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import il.co.calvano.musix.UI.db.helpers.QueryGeneratorHelper;
import il.co.calvano.musix.UI.db.resolvers.playlist.PlaylistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.playlist.PlaylistStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class PlaylistRepository<T extends Playlist> extends BaseDbRepository<T> {


    public PlaylistRepository(String table) {
        super(table);
    }

    @Override
    protected String getIdColumnName() {
        return "playlist_id";
    }

    @Override
    protected PutResolver<T> getSimplePutResolver(boolean addTime) {
        return new PlaylistStorIOSQLitePutResolver<>(tableName, addTime);
    }

    @Override
    protected GetResolver<T> getSimpleGetResolver() {
        return new PlaylistStorIOSQLiteGetResolver<>();
    }

    @Override
    protected Class<T> getTypeClass() {
        // Playlist.class is passed through a raw Class cast, because a class literal for T cannot
        // be written.
        return (Class<T>) (Class) Playlist.class;
    }

    /**
     * Removes the current user's playlists whose id is not in items, then writes items. The put
     * starts only after the delete emits.
     */
    public Observable<PutResults<T>> syncAll(List<T> items) {
        // The playlist ids from QueryGeneratorHelper are spliced into the SQL text, and the user
        // id is bound through "?". The delete itself runs during this call.
        return delete(DeleteQuery.builder()
                .table(tableName)
                .where(getIdColumnName() + " NOT IN (" + QueryGeneratorHelper.getFromPlaylistIDs(items) + ") AND user_id = ?")
                .whereArgs(MainPreferences.getInstance().getUserId())
                .build()).flatMap(objects -> addElements(items));
    }

    public Observable<DeleteResult> delete(Playlist playlist) {
        // The boxed id is unboxed. The base delete(int) adds the current user condition.
        return delete(playlist.getId().intValue());
    }

    @Override
    public String getArtistTable() {
        // Any caller, including the base search query that joins on the artist table, gets a
        // NullPointerException.
        throw new NullPointerException();
    }
}
