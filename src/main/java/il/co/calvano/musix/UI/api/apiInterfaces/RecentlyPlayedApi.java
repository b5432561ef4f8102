/*
 * Retrofit declarations for the user's recently played songs, albums, playlists and artists, plus
 * a call that clears that history. The four list queries share one parameter order (userId,
 * sourceId, pageLimit, page, searchWord, sortColumn, isAscending) and differ only in path and
 * response package. Every argument in them is a String or a boxed type, so passing null leaves
 * that parameter out of the query string. Each call returns an Observable, and the request runs
 * only when someone subscribes.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.DeleteResponse;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.song.SongPackage;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecentlyPlayedApi {

    /**
     * Example: getSongs(id, null, 20, 0, null, null, null) sends only request.userId,
     * request.pageLimit=20 and request.page=0.
     */
    @GET("RecentlyPlayed/songs")
    Observable<SongPackage> getSongs(@Query("request.userId") String userId,
                                     @Query("request.sourceId") Integer sourceId,
                                     @Query("request.pageLimit") Integer pageLimit,
                                     @Query("request.page") Integer page,
                                     @Query("request.searchWord") String searchWord,
                                     @Query("request.sortColumn") String sortColumn,
                                     @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlyPlayed/albums")
    Observable<AlbumPackage> getAlbums(@Query("request.userId") String userId,
                                       @Query("request.sourceId") Integer sourceId,
                                       @Query("request.pageLimit") Integer pageLimit,
                                       @Query("request.page") Integer page,
                                       @Query("request.searchWord") String searchWord,
                                       @Query("request.sortColumn") String sortColumn,
                                       @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlyPlayed/playlists")
    Observable<PlaylistPackage> getPlaylists(@Query("request.userId") String userId,
                                             @Query("request.sourceId") Integer sourceId,
                                             @Query("request.pageLimit") Integer pageLimit,
                                             @Query("request.page") Integer page,
                                             @Query("request.searchWord") String searchWord,
                                             @Query("request.sortColumn") String sortColumn,
                                             @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlyPlayed/artists")
    Observable<ArtistPackage> getArtists(@Query("request.userId") String userId,
                                         @Query("request.sourceId") Integer sourceId,
                                         @Query("request.pageLimit") Integer pageLimit,
                                         @Query("request.page") Integer page,
                                         @Query("request.searchWord") String searchWord,
                                         @Query("request.sortColumn") String sortColumn,
                                         @Query("request.isAscending") Boolean isAscending);

    @DELETE("RecentlyPlayed/clear")
    Observable<DeleteResponse> clearSearch(@Query("userId") String userId);
}
