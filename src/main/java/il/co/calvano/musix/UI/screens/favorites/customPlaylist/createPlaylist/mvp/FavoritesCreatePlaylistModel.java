/*
 * Wraps the favorites API calls used when a user playlist is created: adding a new playlist record
 * to favorites, posting songs into a playlist, and fetching one playlist by id. Each method
 * returns the API's Observable without subscribing, so the caller decides threading and error
 * handling.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavAddResp;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class FavoritesCreatePlaylistModel extends BaseModel {
    private FavoritesApi favoritesApi = ApiModule.getFavoritesApi();
    private MainPreferences mainPreferences = MainPreferences.getInstance();


    public Observable<FavAddResp> addToPlaylist(FavPutPlaylistSongs favPutPlaylistSongs) {
        return favoritesApi.postSongsToPlaylist(favPutPlaylistSongs);
    }


    public Observable<BaseApiAnswer<Playlist>> getPlaylist(int playlistId) {
        // The user id is read from the preferences singleton when this method is called, so the
        // request targets whichever user is stored at that moment.
        return favoritesApi.getPlaylistByID(mainPreferences.getUserId(), playlistId);
    }


    public Observable<BaseApiAnswer<List<Playlist>>> addToFavorites(Playlist playlist) {
        AddToFavoritesRequest r = AddToFavoritesRequest.generateElement(playlist, false);

        return favoritesApi.addPlaylists(r);
    }
}
