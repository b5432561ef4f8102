/*
 * Retrofit declarations for the public catalog: the root menu, promotion packages, single songs,
 * albums, artists, playlists and lyrics by id, artist content lists, playlist and album tracks,
 * and play-all song lists. Every numeric parameter is a primitive int, so ids and paging values
 * are always sent. Only the String parentType can be left out, by passing null. Several methods
 * call api/packages and differ only in the response type Gson parses into, so the caller must pick
 * the method that matches the package it expects.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.models.song.LyricsText;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.models.song.SongPackage;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PromotionsApi {

	/**
	 * Root menu request. The page size is sent under request.pagelimit as written here.
	 */
	@GET("api/root")
	Observable<PromotionsAnswer> getMenu(@Query("request.pagelimit") int pageLimit);

	/**
	 * Argument order differs among the api/packages methods: here parentType comes second, while
	 * getSongPackage and the others take it last. Retrofit binds each value by its annotation, so
	 * swapping two int arguments still compiles and sends the wrong values.
	 */
	@GET("api/packages")
	Observable<PromotionsAnswer> getPromotionPackage(@Query("request.parentId") int parentId,
													 @Query("request.parentType") String parentType,
													 @Query("request.page") int page,
													 @Query("request.pageLimit") int pageLimit);

	/**
	 * Without paging arguments, no request.page or request.pageLimit is sent.
	 */
	@GET("api/packages")
	Observable<PromotionsAnswer> getPromotionPackage(@Query("request.parentId") int parentId,
													 @Query("request.parentType") String parentType);

	@GET("api/packages")
	Observable<SongPackage> getSongPackage(@Query("request.parentId") int parentId,
										   @Query("request.page") int page,
										   @Query("request.pageLimit") int pageLimit,
										   @Query("request.parentType") String parentType);

	@GET("api/packages")
	Observable<SongPackage> getSongPackage(@Query("request.parentId") int parentId,
										   @Query("request.parentType") String parentType);

	@GET("api/packages")
	Observable<AlbumPackage> getAlbumPackage(@Query("request.parentId") int parentId,
											 @Query("request.page") int page,
											 @Query("request.pageLimit") int pageLimit,
											 @Query("request.parentType") String parentType);

	@GET("api/packages")
	Observable<ArtistPackage> getArtistPackage(@Query("request.parentId") int parentId,
											   @Query("request.page") int page,
											   @Query("request.pageLimit") int pageLimit,
											   @Query("request.parentType") String parentType);

	@GET("api/packages")
	Observable<PlaylistPackage> getPlaylistPackage(@Query("request.parentId") int parentId,
												   @Query("request.page") int page,
												   @Query("request.pageLimit") int pageLimit,
												   @Query("request.parentType") String parentType);

	/**
	 * Same endpoint and response type as the two-argument getPromotionPackage, under a separate
	 * name.
	 */
	@GET("api/packages")
	Observable<PromotionsAnswer> getMoodPackage(@Query("request.parentId") int parentId,
												   @Query("request.parentType") String parentType);

	@GET("api/artist-albums")
	Observable<AlbumPackage> getArtistsAlbums(@Query("request.id") int id,
											  @Query("request.page") int page,
											  @Query("request.pageLimit") int pageLimit);

	@GET("api/artist-songs")
	Observable<SongPackage> getArtistsSongs(@Query("request.id") int id,
											@Query("request.page") int page,
											@Query("request.pageLimit") int pageLimit);

	@GET("api/artist-playlists")
	Observable<PlaylistPackage> getArtistsPlaylists(@Query("request.id") int id,
													@Query("request.page") int page,
													@Query("request.pageLimit") int pageLimit);

	@GET("api/song")
	Observable<BaseApiAnswer<Song>> getSong(@Query("request.id") int id);

	@GET("api/album")
	Observable<BaseApiAnswer<Album>> getAlbum(@Query("request.id") int id);

	@GET("api/artist")
	Observable<BaseApiAnswer<Artist>> getArtist(@Query("request.id") int id);

	@GET("api/playlist")
	Observable<BaseApiAnswer<Playlist>> getPlaylist(@Query("request.id") int id);

	@GET("api/lyric")
	Observable<BaseApiAnswer<LyricsText>> getLyricsText(@Query("request.id") int id);

	/**
	 * parentId goes out as request.id, not as request.parentId.
	 */
	@GET("api/playlist-songs")
	Observable<SongPackage> getRegularPlaylistSongs(@Query("request.id") int parentId,
													@Query("request.page") int page,
													@Query("request.pageLimit") int pageLimit);

	/**
	 * Here pageLimit comes before page, the reverse of getArtistsSongs and the other id-based
	 * lists. For example, getArtistPlayAll(7, 50, 1) asks for page 1 with 50 songs. The genre,
	 * mood and radio play-all calls below use the same order.
	 */
	@GET("api/artist-play-all")
	Observable<SongPackage> getArtistPlayAll(@Query("request.id") int id,
											 @Query("request.pageLimit") int pageSize,
											 @Query("request.page") int page);

	@GET("api/genre-play-all")
	Observable<SongPackage> getGenreItemPlayAll(@Query("request.id") int id,
												@Query("request.pageLimit") int pageSize,
												@Query("request.page") int page);

	@GET("api/mood-play-all")
	Observable<SongPackage> getMoodItemPlayAll(@Query("request.id") int id,
											   @Query("request.pageLimit") int pageSize,
											   @Query("request.page") int page);

	@GET("api/radio-play-all")
	Observable<SongPackage> getRadioPlayAll(@Query("request.id") int id,
											@Query("request.pageLimit") int pageSize,
											@Query("request.page") int page);

	@GET("api/album-songs")
	Observable<SongPackage> getAlbumsSongs(@Query("request.id") int id,
										   @Query("request.page") int page,
										   @Query("request.pageLimit") int pageLimit);
}
