/*
 * Retrofit declarations for offline content: paged lists of offline songs, albums and playlists,
 * plus adding and removing items. Every method sends the mBoxUserToken header taken from its last
 * argument, and Retrofit skips a header whose value is null. Removals use @HTTP DELETE with
 * hasBody = true so the item list can travel in the request body. Each call returns an Observable,
 * and the request runs only when someone subscribes.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.models.offline.AddToOfflineRequest;
import il.co.calvano.musix.UI.models.offline.RemoveFromOfflineRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.models.song.SongPackage;

import io.reactivex.Observable;

import music.tele2.ru.playercore.model.ISong;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OfflineApi {

	/**
	 * List query with an extra request.timeStamp. A null value for any boxed or String argument is
	 * left out of the URL; for example, a null timeStamp sends no request.timeStamp parameter.
	 * getAlbums and getPlaylists use the same parameter order.
	 */
	@GET("Offline/songs")
	Observable<SongPackage> getSongs(@Query("request.userId") String userId,
									 @Query("request.pageLimit") Integer pageLimit,
									 @Query("request.page") Integer page,
									 @Query("request.searchWord") String searchWord,
									 @Query("request.sortColumn") String sortColumn,
									 @Query("request.isAscending") Boolean isAscending,
									 @Query("request.timeStamp") String timeStamp,
									 @Header("mBoxUserToken") String hashcode);

	@GET("Offline/albums")
	Observable<AlbumPackage> getAlbums(@Query("request.userId") String userId,
									   @Query("request.pageLimit") Integer pageLimit,
									   @Query("request.page") Integer page,
									   @Query("request.searchWord") String searchWord,
									   @Query("request.sortColumn") String sortColumn,
									   @Query("request.isAscending") Boolean isAscending,
									   @Query("request.timeStamp") String timeStamp,
									   @Header("mBoxUserToken") String hashcode);

	@GET("Offline/playlists")
	Observable<PlaylistPackage> getPlaylists(@Query("request.userId") String userId,
											 @Query("request.pageLimit") Integer pageLimit,
											 @Query("request.page") Integer page,
											 @Query("request.searchWord") String searchWord,
											 @Query("request.sortColumn") String sortColumn,
											 @Query("request.isAscending") Boolean isAscending,
											 @Query("request.timeStamp") String timeStamp,
											 @Header("mBoxUserToken") String hashcode);

	/**
	 * Adds take an AddToOfflineRequest body and removals take a RemoveFromOfflineRequest body, so
	 * callers must build the matching request type.
	 */
	@POST("Offline/playlists")
	Observable<BaseApiAnswer> addPlaylists(@Body AddToOfflineRequest<Playlist> request,
										   @Header("mBoxUserToken") String hashcode);

	@POST("Offline/albums")
	Observable<BaseApiAnswer> addAlbums(@Body AddToOfflineRequest<Album> request,
										@Header("mBoxUserToken") String hashcode);

	@POST("Offline/songs")
	Observable<BaseApiAnswer> addSongs(@Body AddToOfflineRequest<Song> request,
									   @Header("mBoxUserToken") String hashcode);

	@HTTP(method = "DELETE", path = "Offline/playlists", hasBody = true)
	Observable<BaseApiAnswer> removePlaylist(@Body RemoveFromOfflineRequest<Playlist> request,
											 @Header("mBoxUserToken") String hashcode);

	@HTTP(method = "DELETE", path = "Offline/albums", hasBody = true)
	Observable<BaseApiAnswer> removeAlbum(@Body RemoveFromOfflineRequest<Album> request,
										  @Header("mBoxUserToken") String hashcode);

	/**
	 * Typed with the player library's ISong interface rather than the app's Song model, so song
	 * objects from the player side can be passed in directly.
	 */
	@HTTP(method = "DELETE", path = "Offline/songs", hasBody = true)
	Observable<BaseApiAnswer> removeSong(@Body RemoveFromOfflineRequest<ISong> request,
										 @Header("mBoxUserToken") String hashcode);
}
