/*
 * Stores offline playlists in offline_playlist without any artist table, and filters each query by
 * the current user id from MainPreferences. Listing, search and paging read the rows directly,
 * with search and paging both newest first by time_column. getDownloadedPlaylistIds runs its query
 * blocking while building the Observable, so the read happens at call time.
 */
package il.co.calvano.musix.UI.db.repositories.offline;

import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.repositories.base.PlaylistRepository;
import il.co.calvano.musix.UI.db.resolvers.IdStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.playlistOffline.OfflinePlaylistStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.playlistOffline.OfflinePlaylistStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class OfflinePlaylistRepository extends PlaylistRepository<OfflinePlaylist> {

    public OfflinePlaylistRepository() {
        super("offline_playlist");
    }

    @Override
    protected PutResolver<OfflinePlaylist> getSimplePutResolver(boolean isUnique) {
        return new OfflinePlaylistStorIOSQLitePutResolver(tableName,isUnique);
    }

    @Override
    protected GetResolver<OfflinePlaylist> getSimpleGetResolver() {
        return new OfflinePlaylistStorIOSQLiteGetResolver();
    }

    @Override
    protected Class<OfflinePlaylist> getTypeClass() {
        // The exact model class is returned, so no unchecked cast is needed.
        return OfflinePlaylist.class;
    }

    public Observable<List<OfflinePlaylist>> getNotDownloadedPlaylists() {
        return getElements(getNotDownloadedQuery());
    }

    public Observable<List<Integer>> getDownloadedPlaylistIds(){
        // The list is read before Observable.just wraps it. It holds every distinct positive
        // playlist_id of the user, whatever its download_status.
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(getIdQuery())
                .withGetResolver(new IdStorIOSQLiteGetResolver("playlist_id"))
                .prepare()
                .executeAsBlocking());
    }

    private RawQuery getIdQuery() {
        return RawQuery.builder()
                .query(
                        "SELECT DISTINCT playlist_id FROM " + tableName + " WHERE playlist_id > 0 AND user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    protected RawQuery getNotDownloadedQuery() {
        // No join is made here, unlike the album and song queries, so every playlist with
        // download_status 0 is returned.
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " WHERE download_status = 0 AND user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    @Override
    protected RawQuery getSearchQuery(String text, int limit, int offset) {
        // The WHERE clause is built by getSearchQuery(String). For example, the text "mix" with
        // limit 10 and offset 20 gives "playlist_name like '%mix%' AND user_id = '…' ORDER BY
        // offline_playlist.time_column DESC LIMIT 20, 10".
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " WHERE " + getSearchQuery(text)
                                + " ORDER BY " + tableName + ".time_column DESC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }

    @Override
    protected String getSearchQuery(String query) {
        // Quotes are doubled so the search text stays inside the SQL literal
        String escapedQuery = query == null ? null : query.replace("'", "''");
        // For example, the text "Bob's" becomes the pattern "%Bob''s%". A null query becomes the
        // text "null" in the pattern.
        return "playlist_name like '%" + escapedQuery + "%' AND user_id = '" + MainPreferences.getInstance().getUserId() + "'";
    }

    @Override
    protected RawQuery getPaginationQuery(int limit, int offset) {
        // The offset comes before the count in LIMIT, so limit 25 and offset 50 return rows 51 to
        // 75, newest first.
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " WHERE user_id='" + MainPreferences.getInstance().getUserId()
                        + "' ORDER BY time_column DESC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }
}
