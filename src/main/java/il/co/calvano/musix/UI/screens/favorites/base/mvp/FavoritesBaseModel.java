/*
 * Holds what every favorites data source shares: the favorites API client from ApiModule and the
 * MainPreferences instance used for the user id, both looked up once in the constructor.
 * Subclasses implement getPlayAll to fetch one page of songs, filtered by a search word and
 * ordered by a column and direction.
 */
package il.co.calvano.musix.UI.screens.favorites.base.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

public abstract class FavoritesBaseModel<T> extends BaseModel {

    protected FavoritesApi favoritesApi;
    private MainPreferences mainPreferences;

    public FavoritesBaseModel() {
        this.favoritesApi = ApiModule.getFavoritesApi();
        this.mainPreferences = MainPreferences.getInstance();
    }

    public String getUserId() {
        return mainPreferences.getUserId();
    }

    public abstract Observable<SongPackage> getPlayAll(String searchWord, String sortColumn, int start, int limit,
                                                       boolean isAscending);
}
