/*
 * Retrofit declarations for the user's favorites: paged lists of songs, albums, playlists and
 * artists, lookups by id, play-all song lists, edits to the songs inside favorite playlists, and
 * adding or removing favorite items. The list queries take boxed Integer, String and Boolean
 * values. Retrofit leaves a query parameter out of the URL when its value is null, so callers can
 * skip paging, search or sorting by passing null. Removals use @HTTP DELETE with hasBody = true,
 * because Retrofit's @DELETE cannot carry a request body.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.favorites.FavRootIds;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavAddResp;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.models.song.SongPackage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface FavoritesApi {

	/**
	 * A sortColumn value that callers can share. Fields in an interface are implicitly public
	 * static final.
	 */
	String SORT_COLUMN_DEFAULT_SEQUENCE = "DefaultSequence";

	/**
	 * Sends only the user id and returns the favorite root ids wrapped in BaseApiAnswer.
	 */
	@GET("Favorites/root")
	Observable<BaseApiAnswer<List<FavRootIds>>> getRootIds(@Query("request.userId") String userId);

	/**
	 * Paged list query. For example, page 2 with pageLimit 20 and a null searchWord sends
	 * request.page=2 and request.pageLimit=20 and no request.searchWord parameter. getAlbums,
	 * getPlaylists and getArtists use the same parameter order.
	 */
	@GET("Favorites/songs")
	Observable<SongPackage> getSongs(@Query("request.userId") String userId,
									 @Query("request.sourceId") Integer sourceId,
									 @Query("request.pageLimit") Integer pageLimit,
									 @Query("request.page") Integer page,
									 @Query("request.searchWord") String searchWord,
									 @Query("request.sortColumn") String sortColumn,
									 @Query("request.isAscending") Boolean isAscending);

	@GET("Favorites/albums")
	Observable<AlbumPackage> getAlbums(@Query("request.userId") String userId,
									   @Query("request.sourceId") Integer sourceId,
									   @Query("request.pageLimit") Integer pageLimit,
									   @Query("request.page") Integer page,
									   @Query("request.searchWord") String searchWord,
									   @Query("request.sortColumn") String sortColumn,
									   @Query("request.isAscending") Boolean isAscending);

	/**
	 * The first argument is sent as request.userId. The id is a primitive int sent as request.Id,
	 * so it can never be left out.
	 */
	@GET("Favorites/album")
	Observable<BaseApiAnswer<Album>> getAlbumByID(@Query("request.userId") String sourceId,
												  @Query("request.Id") int Id);

	@GET("Favorites/playlists")
	Observable<PlaylistPackage> getPlaylists(@Query("request.userId") String userId,
											 @Query("request.sourceId") Integer sourceId,
											 @Query("request.pageLimit") Integer pageLimit,
											 @Query("request.page") Integer page,
											 @Query("request.searchWord") String searchWord,
											 @Query("request.sortColumn") String sortColumn,
											 @Query("request.isAscending") Boolean isAscending);

	/**
	 * Same query shape as getAlbumByID, but the answer holds a Playlist.
	 */
	@GET("Favorites/playlist")
	Observable<BaseApiAnswer<Playlist>> getPlaylistByID(@Query("request.userId") String sourceId,
														@Query("request.Id") int Id);

	@GET("Favorites/artists")
	Observable<ArtistPackage> getArtists(@Query("request.userId") String userId,
										 @Query("request.sourceId") Integer sourceId,
										 @Query("request.pageLimit") Integer pageLimit,
										 @Query("request.page") Integer page,
										 @Query("request.searchWord") String searchWord,
										 @Query("request.sortColumn") String sortColumn,
										 @Query("request.isAscending") Boolean isAscending);

	/**
	 * Overload that adds a sort column. Retrofit keys each method by its own Method object, so
	 * both overloads can share one path.
	 */
	@GET("Favorites/playlist-songs")
	Observable<SongPackage> getFavPlaylistSongs(@Query("request.page") Integer page,
												@Query("request.pageLimit") Integer pageLimit,
												@Query("request.userId") String userId,
												@Query("request.parentType") String parentType,
												@Query("request.parentId") Integer parentId,
												@Query("request.isAscending") Boolean isAscending,
												@Query("request.SortColumn") String sortColumn);

	/**
	 * Same request with no sort column parameter at all.
	 */
	@GET("Favorites/playlist-songs")
	Observable<SongPackage> getFavPlaylistSongs(@Query("request.page") Integer page,
												@Query("request.pageLimit") Integer pageLimit,
												@Query("request.userId") String userId,
												@Query("request.parentType") String parentType,
												@Query("request.parentId") Integer parentId,
												@Query("request.isAscending") Boolean isAscending);

	/**
	 * Unlike the playlist variant, this sends no parentType and no sort column.
	 */
	@GET("Favorites/album-songs")
	Observable<SongPackage> getFavAlbumSongs(@Query("request.page") Integer page,
											 @Query("request.pageLimit") Integer pageLimit,
											 @Query("request.userId") String userId,
											 @Query("request.parentId") Integer parentId,
											 @Query("request.isAscending") Boolean isAscending);

	/**
	 * Takes the same filters as getPlaylists but returns a SongPackage of songs instead of
	 * playlists.
	 */
	@GET("Favorites/playlists-play-all")
	Observable<SongPackage> getPlaylistsPlayAll(@Query("request.userId") String userId,
												@Query("request.sourceId") Integer sourceId,
												@Query("request.pageLimit") Integer pageLimit,
												@Query("request.page") Integer page,
												@Query("request.searchWord") String searchWord,
												@Query("request.sortColumn") String sortColumn,
												@Query("request.isAscending") Boolean isAscending);

	/**
	 * Album counterpart of getPlaylistsPlayAll: same filters as getAlbums, with songs in the
	 * response.
	 */
	@GET("Favorites/albums-play-all")
	Observable<SongPackage> getAlbumsPlayAll(@Query("request.userId") String userId,
												@Query("request.sourceId") Integer sourceId,
												@Query("request.pageLimit") Integer pageLimit,
												@Query("request.page") Integer page,
												@Query("request.searchWord") String searchWord,
												@Query("request.sortColumn") String sortColumn,
												@Query("request.isAscending") Boolean isAscending);

	/**
	 * POST, DELETE and PUT on this path all send a FavPutPlaylistSongs body. Only the HTTP method
	 * tells the server which operation to run.
	 */
	@POST("Favorites/playlist-songs")
	Observable<FavAddResp> postSongsToPlaylist(@Body FavPutPlaylistSongs adlSongsRequest);

	/**
	 * The DELETE variant returns a SongPackage, while the POST and PUT variants return FavAddResp.
	 */
	@HTTP(method = "DELETE", path = "Favorites/playlist-songs", hasBody = true)
	Observable<SongPackage> deleteSongsFromPlaylist(@Body FavPutPlaylistSongs adlSongsRequest);

	@PUT("Favorites/playlist-songs")
	Observable<FavAddResp> putSongsToPlaylist(@Body FavPutPlaylistSongs adlSongsRequest);

	/**
	 * Uses the raw BaseApiAnswer type, so callers get no typed payload. addPlaylists, by contrast,
	 * declares List<Playlist>.
	 */
	@POST("Favorites/songs")
	Observable<BaseApiAnswer> addSongs(@Body AddToFavoritesRequest<Song> request);

	@HTTP(method = "DELETE", path = "Favorites/songs", hasBody = true)
	Observable<BaseApiAnswer> removeSongs(@Body AddToFavoritesRequest<Song> request);

	@POST("Favorites/albums")
	Observable<BaseApiAnswer> addAlbums(@Body AddToFavoritesRequest<Album> request);

	@HTTP(method = "DELETE", path = "Favorites/albums", hasBody = true)
	Observable<BaseApiAnswer> removeAlbums(@Body AddToFavoritesRequest<Album> request);

	/**
	 * Declares a typed List<Playlist> payload in the answer.
	 */
	@POST("Favorites/playlists")
	Observable<BaseApiAnswer<List<Playlist>>> addPlaylists(@Body AddToFavoritesRequest<Playlist> request);

	@HTTP(method = "DELETE", path = "Favorites/playlists", hasBody = true)
	Observable<BaseApiAnswer> removePlaylists(@Body AddToFavoritesRequest<Playlist> request);

	/**
	 * Posts to the same path with the same body type as addPlaylists, so a rename and an add
	 * differ only in the request contents.
	 */
	@POST("Favorites/playlists")
	Observable<BaseApiAnswer<List<Playlist>>> updatePlaylistName(@Body AddToFavoritesRequest<Playlist> request);

	@POST("Favorites/artists")
	Observable<BaseApiAnswer> addArtists(@Body AddToFavoritesRequest<Artist> request);

	@HTTP(method = "DELETE", path = "Favorites/artists", hasBody = true)
	Observable<BaseApiAnswer> removeArtists(@Body AddToFavoritesRequest<Artist> request);
}
