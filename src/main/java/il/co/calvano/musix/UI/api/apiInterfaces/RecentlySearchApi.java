/*
 * Retrofit interface for one user's recently searched items. Four GET endpoints under
 * RecentlySearch return albums, artists, playlists or songs as RxJava Observables, and a DELETE
 * endpoint clears the history. Every list call takes the same seven query parameters, all prefixed
 * with "request.": user, source, page size, page number, search word, sort column and direction.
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

public interface RecentlySearchApi {
    @GET("RecentlySearch/albums")
    Observable<AlbumPackage> getAlbums(@Query("request.userId") String objectId,
            @Query("request.sourceId") Integer sourceId,
            @Query("request.pageLimit") Integer pagination,
            @Query("request.page") Integer page,
            @Query("request.searchWord") String searchWord,
            @Query("request.sortColumn") String sortColumn,
            @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlySearch/artists")
    Observable<ArtistPackage> getArtists(@Query("request.userId") String objectId,
            @Query("request.sourceId") Integer sourceId,
            @Query("request.pageLimit") Integer pagination,
            @Query("request.page") Integer page,
            @Query("request.searchWord") String searchWord,
            @Query("request.sortColumn") String sortColumn,
            @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlySearch/playlists")
    Observable<PlaylistPackage> getPlaylists(@Query("request.userId") String objectId,
            @Query("request.sourceId") Integer sourceId,
            @Query("request.pageLimit") Integer pagination,
            @Query("request.page") Integer page,
            @Query("request.searchWord") String searchWord,
            @Query("request.sortColumn") String sortColumn,
            @Query("request.isAscending") Boolean isAscending);

    @GET("RecentlySearch/songs")
    Observable<SongPackage> getSongs(@Query("request.userId") String objectId,
            @Query("request.sourceId") Integer sourceId,
            @Query("request.pageLimit") Integer pagination,
            @Query("request.page") Integer page,
            @Query("request.searchWord") String searchWord,
            @Query("request.sortColumn") String sortColumn,
            @Query("request.isAscending") Boolean isAscending);

    /**
     * Unlike the list calls, this call sends the user id under a bare userId key without the
     * "request." prefix.
     */
    @DELETE("RecentlySearch/clear")
    Observable<DeleteResponse> clearSearch(@Query("userId") String userId);
}
