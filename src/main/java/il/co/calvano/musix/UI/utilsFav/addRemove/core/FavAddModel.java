/*
 * Turns one favourite change into one FavoritesApi call and returns its Observable without
 * scheduling it; FavAddPresenter subscribes and picks the threads. Each method wraps its item in
 * an AddToFavoritesRequest through generateElement, passing false for every add and true for every
 * remove. It then sends the request to the add or remove endpoint for that item type.
 * Single-artist calls go through the list overloads.
 */
package il.co.calvano.musix.UI.utilsFav.addRemove.core;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

public class FavAddModel extends BaseModel {

    /**
     * Fetched once when the model is built and shared by all of its calls.
     */
    private FavoritesApi favoritesApi = ApiModule.getFavoritesApi();

    /**
     * Only the playlist add returns a typed answer carrying a list of playlists; every other call
     * returns a raw BaseApiAnswer.
     */
    Observable<BaseApiAnswer<List<Playlist>>> addToFavorites(Playlist playlist){
        AddToFavoritesRequest addPlaylistRequest = AddToFavoritesRequest.generateElement(playlist, false);
        return favoritesApi.addPlaylists(addPlaylistRequest);
    }

    Observable<BaseApiAnswer> removeFavorites(Playlist playlist){
        AddToFavoritesRequest addPlaylistRequest = AddToFavoritesRequest.generateElement(playlist, true);
        return favoritesApi.removePlaylists(addPlaylistRequest);
    }

    Observable<BaseApiAnswer> addToFavorites(Album album){
        AddToFavoritesRequest addAlbumRequest = AddToFavoritesRequest.generateElement(album, false);
        return favoritesApi.addAlbums(addAlbumRequest);
    }

    /**
     * The ISong must be a Song, or the cast throws ClassCastException before any request is built;
     * removeFavorites(ISong) has the same rule.
     */
    Observable<BaseApiAnswer> addToFavorites(ISong song){
        AddToFavoritesRequest addSongToFavoritesRequest = AddToFavoritesRequest.generateElement((Song)song, false);
        return favoritesApi.addSongs(addSongToFavoritesRequest);
    }

    /**
     * Wraps the artist in a one-element list so single and bulk adds send the same request shape;
     * the artist must be an Artist for the cast to succeed.
     */
    Observable<BaseApiAnswer> addToFavorites(IArtist artist){
        List<Artist> artistList = new ArrayList<>();
        artistList.add((Artist)artist);
        return addToFavorites(artistList);
    }

    Observable<BaseApiAnswer> addToFavorites(List<Artist> artistList){
        AddToFavoritesRequest addArtistsRequest = AddToFavoritesRequest.generateElement(artistList, false);
        return favoritesApi.addArtists(addArtistsRequest);
    }

    Observable<BaseApiAnswer> removeFavorites(IArtist artist){
        List<Artist> artistList = new ArrayList<>();
        artistList.add((Artist)artist);
        return removeFavorites(artistList);
    }

    /**
     * An empty list still builds and sends a request, since nothing here checks its size.
     */
    Observable<BaseApiAnswer> removeFavorites(List<Artist> artistList){
        AddToFavoritesRequest removeArtistsRequest = AddToFavoritesRequest.generateElement(artistList, true);
        return favoritesApi.removeArtists(removeArtistsRequest);
    }

    Observable<BaseApiAnswer> removeFavorites(ISong song){
        AddToFavoritesRequest removeSongToFavoritesRequest = AddToFavoritesRequest.generateElement((Song) song, true);
        return favoritesApi.removeSongs(removeSongToFavoritesRequest);
    }

    Observable<BaseApiAnswer> removeFavorites(Album album){
        AddToFavoritesRequest removeAlbumRequest = AddToFavoritesRequest.generateElement(album, true);
        return favoritesApi.removeAlbums(removeAlbumRequest);
    }
}
