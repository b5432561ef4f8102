/*
 * Sends a renamed playlist to the favorites API. updatePlaylistName wraps the playlist in a
 * request built by AddToFavoritesRequest.generateElement with false as the second argument. It
 * returns the API's Observable without subscribing, so no request goes out until the presenter
 * subscribes to it.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class UserPlaylistEditNameModel extends BaseModel {
    private FavoritesApi favoritesApi = ApiModule.getFavoritesApi();
    private MainPreferences mainPreferences = MainPreferences.getInstance();

    public UserPlaylistEditNameModel() {
    }

    public Observable<BaseApiAnswer<List<Playlist>>> updatePlaylistName(Playlist playlist) {
        return favoritesApi.updatePlaylistName(AddToFavoritesRequest.generateElement(playlist, false));
    }
}
