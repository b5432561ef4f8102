/*
 * Shared base for recently played models. Each instance gets the recently played API client from
 * ApiModule and reads the current user id from the main preferences whenever getUserId is called.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.api.apiInterfaces.RecentlyPlayedApi;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public abstract class RpBaseModel<T> extends BaseModel {

    protected RecentlyPlayedApi recentlyPlayedApi = ApiModule.getRecentlyPlayedApi();

    private MainPreferences mainPreferences = MainPreferences.getInstance();

    public String getUserId(){
        return mainPreferences.getUserId();
    }
}
