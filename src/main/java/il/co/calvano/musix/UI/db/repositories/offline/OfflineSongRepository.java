/*
 * Stores offline songs in offline_song, where one song id can have several rows. The standalone
 * copy has album_id_column and playlist_id_column both 0, and other copies carry the album or
 * playlist id in those columns. Most queries join offline_song_artist through song_artist_id and
 * filter by the current user. Standalone listing, search and delete touch only the 0/0 copies,
 * while catalog listings page one album or playlist in list order. The id queries and
 * isDownloadedElsewhere, which read blocking, report which ids have downloaded rows.
 */
package il.co.calvano.musix.UI.db.repositories.offline;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.db.repositories.base.SongRepository;
import il.co.calvano.musix.UI.db.repositories.offline.innerRepositories.OfflineArtistSongRepository;
import il.co.calvano.musix.UI.db.resolvers.IdStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.songOffline.OfflineSongStorIOSQLiteGetResolver;
import il.co.calvano.musix.UI.db.resolvers.songOffline.OfflineSongStorIOSQLitePutResolver;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class OfflineSongRepository extends SongRepository<OfflineSong,OfflineArtistSongRepository> {

    public OfflineSongRepository() {
        super("offline_song");
    }

    @Override
    protected OfflineArtistSongRepository getArtistRepository() {
        // A new artist repository is created on each call, so addElement, addElements and syncAll
        // each get their own instance.
        return new OfflineArtistSongRepository();
    }

    @Override
    protected GetResolver<OfflineSong> getSimpleGetResolver() {
        return new OfflineSongStorIOSQLiteGetResolver();
    }

    @Override
    protected PutResolver<OfflineSong> getSimplePutResolver(boolean isUnique) {
        return new OfflineSongStorIOSQLitePutResolver("offline_song",isUnique);
    }

    public Observable<List<OfflineSong>> getPlaylistSongs(int limit, int offset, Playlist playlist) {
        return getElementsCatalog(
                limit,
                offset,
                playlist.getId(),
                "playlist_id_column"
        );
    }

    public Observable<List<OfflineSong>> getAlbumSongs(int limit, int offset, Album album) {
        return getElementsCatalog(
                limit,
                offset,
                album.getId(),
                "album_id_column"
        );
    }

    /**
     * Both the id and the column are concatenated into the SQL. The public callers pass only
     * "playlist_id_column" or "album_id_column".
     */
    private Observable<List<OfflineSong>> getElementsCatalog(int limit,int offset,int id,String column) {
        return getElements(getPaginationCatalogQuery(limit,offset,id,column));
    }

    public Observable<List<OfflineSong>> getElementsOfflineSongs(int limit, int offset) {
        // The result holds only standalone copies, meaning rows that belong to no album or
        // playlist.
        return getElements(getPaginationOfflineSongs(limit,offset));
    }

    public Observable<List<OfflineSong>> getElementsNotDownloadedSongs() {
        // The result covers every copy with download_status 0, including album and playlist rows,
        // so one song id can appear more than once.
        return getElements(getNotDownloadedQuery());
    }

    public Observable<DeleteResult> deletePlaylistSongs(int playlistId) {
        // This removes every row of that playlist for the user, whatever its song id; the
        // standalone copies of those songs stay.
        return delete(playlistId, "playlist_id_column");
    }

    public Observable<DeleteResult> deleteAlbumSongs(int albumId) {
        return delete(albumId, "album_id_column");
    }

    @Override
    public Observable<DeleteResult> delete(int id) {
        // Overriding the base delete(int) means SongRepository.delete(ISong) also removes only the
        // standalone copy. If song 7 has a standalone row and a row in album 3, delete(7) removes
        // just the 0/0 row.
        return delete(
                DeleteQuery.builder()
                        .table(tableName)
                        .where(getIdColumnName() + " = " + id + " AND playlist_id_column = 0  AND album_id_column = 0  AND user_id = '" + MainPreferences.getInstance().getUserId() + "'")
                        .build()
        );
    }

    /**
     * This private overload matches on the given catalog column rather than on the song id.
     */
    private Observable<DeleteResult> delete(int id,String column) {
        return delete(
                DeleteQuery.builder()
                        .table(tableName)
                        .where(column + " = " + id + " AND user_id = '" + MainPreferences.getInstance().getUserId() + "'")
                        .build()
        );
    }

    @Override
    protected String getSearchQuery(String query) {
        // Quotes are doubled so the search text stays inside the SQL literal
        String escapedQuery = query == null ? null : query.replace("'", "''");
        // Search is limited to standalone copies and matches the song's name or its artist name.
        // For example, "AC/DC's" becomes the pattern "%AC/DC''s%".
        return "album_id_column = 0 AND playlist_id_column = 0 AND user_id = '" + MainPreferences.getInstance().getUserId() +
                "' AND (name like '%" + escapedQuery + "%' OR artist_name like '%" + escapedQuery + "%')";
    }

    @Override
    protected Class<OfflineSong> getTypeClass() {
        return OfflineSong.class;
    }

    @Override
    protected String getArtistJoinStatement() {
        // The column names are unqualified, so they must be unambiguous across offline_song and
        // offline_song_artist.
        return "song_artist_id = artist_id";
    }

    @Override
    protected String getArtistTable() {
        return "offline_song_artist";
    }

    public Observable<List<Integer>> getDownloadedSongIds(){
     // The id list is read before Observable.just wraps it. It covers only the positive ids of
     // standalone copies, whatever their download_status.
     return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(getIdQuery())
                .withGetResolver(new IdStorIOSQLiteGetResolver("id"))
                .prepare()
                .executeAsBlocking());
    }

    public Observable<List<Integer>> getAllDownloadedSongIds(){
        // This list counts a song id when any of its copies, standalone or catalog, has
        // download_status 1. DISTINCT keeps each id once.
        return Observable.just(provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(getAllDownloadedSongIdsQuery())
                .withGetResolver(new IdStorIOSQLiteGetResolver("id"))
                .prepare()
                .executeAsBlocking());
    }

    /**
     * Whether a copy of the song other than the one in the given album and playlist (0 and 0 for
     * the standalone copy) is downloaded; those copies share the song's file. Reads blocking.
     */
    public boolean isDownloadedElsewhere(int songId, int albumId, int playlistId) {
        // The query is parameterized, and the excluded copy is identified by the album and
        // playlist pair. Suppose song 7 is downloaded standalone and in album 3. Then (7, 3, 0)
        // finds the 0/0 row and returns true. If only the album row exists, (7, 3, 0) excludes it
        // and returns false, while (7, 0, 0) returns true.
        return !provideStorIOSQLite()
                .get()
                .listOfObjects(Integer.class)
                .withQuery(RawQuery.builder()
                        .query("SELECT id FROM " + tableName + " WHERE id = ? AND user_id = ? AND download_status = 1"
                                + " AND NOT (album_id_column = ? AND playlist_id_column = ?)")
                        .args(songId, MainPreferences.getInstance().getUserId(), albumId, playlistId)
                        .build())
                .withGetResolver(new IdStorIOSQLiteGetResolver("id"))
                .prepare()
                .executeAsBlocking()
                .isEmpty();
    }

    private RawQuery getPaginationOfflineSongs(int limit, int offset) {
        // Only standalone copies are paged, newest first. For example, limit 30 and offset 0 give
        // "LIMIT 0, 30".
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".song_artist_id = " + getArtistTable()
                                + ".artist_id WHERE album_id_column = 0 AND playlist_id_column = 0 AND " + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId()
                                + "' ORDER BY " + tableName + ".time_column DESC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }

    private RawQuery getPaginationCatalogQuery(int limit, int offset, int id, String column) {
        // Rows are ordered by order_in_list ascending rather than by time, so album and playlist
        // tracks keep their list order across pages.
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".song_artist_id = " + getArtistTable()
                                + ".artist_id WHERE " + column + " = " + id + " AND " + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId()
                                + "' ORDER BY " + tableName + ".order_in_list ASC LIMIT " + String.valueOf(offset) + ", " + String.valueOf(limit)
                )
                .build();
    }

    private RawQuery getNotDownloadedQuery() {
        return RawQuery.builder()
                .query(
                        "SELECT * FROM " + tableName + " JOIN " + getArtistTable() + " ON " + tableName + ".song_artist_id = " + getArtistTable()
                                + ".artist_id WHERE download_status = 0 AND " + tableName + ".user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    private RawQuery getIdQuery() {
        // Only standalone copies with a positive id count here. download_status is not checked.
        return RawQuery.builder()
                .query(
                        "SELECT DISTINCT id FROM " + tableName
                                + " WHERE id > 0 AND album_id_column = 0 AND playlist_id_column = 0 AND user_id = '" + MainPreferences.getInstance().getUserId() + "'"
                )
                .build();
    }

    private RawQuery getAllDownloadedSongIdsQuery() {
        // Any downloaded copy counts here, unlike getIdQuery, which looks only at standalone rows.
        return RawQuery.builder()
                .query(
                        "SELECT DISTINCT id FROM " + tableName + " WHERE id > 0 AND user_id = '"
                                + MainPreferences.getInstance().getUserId() + "' AND download_status = 1"
                )
                .build();
    }

}
