/*
 * Holds the network calls and preference writes shared by the sign-in screens: exchanging a user
 * token for account data, logging on with the resulting tokens, and fetching the navigation menu.
 * Each request returns an Observable without subscribing, so the presenter chooses the threads and
 * the retries. The save methods write to the MainPreferences singleton held in mainPreferences.
 */
package il.co.calvano.musix.UI.screens.baseAuth.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserRequest;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.models.logOn.LogOnRequest;
import il.co.calvano.musix.UI.models.logOn.LogOnResponse;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.List;

public class BaseAuthModel extends BaseModel {

    /**
     * Taken once when the model is created, and used by every save and check method here and in
     * AuthPasswordModel.
     */
    protected MainPreferences mainPreferences = MainPreferences.getInstance();

    public Observable<Auth2UserResponse> auth2User(String userToken) {
        // Defaults the register value to "N"; startAuthToken passes its own value through the
        // two-argument form.
        return auth2User(userToken, "N");
    }

    public Observable<Auth2UserResponse> auth2User(String userToken, String register) {
        Auth2UserRequest auth2UserRequest = new Auth2UserRequest();
        auth2UserRequest.setUserToken(userToken);
        auth2UserRequest.setRegister(register);
        return ApiModule.getAuthApi().auth2User(auth2UserRequest);
    }

    public void saveAuth2UserInfo(Auth2UserResponse response) {
        mainPreferences.saveAuth2UserPrefs(response);
    }

    public Observable<LogOnResponse> logOn(String userToken, String accessToken) {
        LogOnRequest body = new LogOnRequest();
        body.setUserToken(userToken);
        body.setAccessToken(accessToken);
        return ApiModule.getLogOnApi().logOn(body);
    }

    public void saveLogOnInfo(LogOnResponse response) {
        mainPreferences.saveLogOnInfo(response);
    }

    /**
     * Called by the presenter before saveLogOnInfo writes the same response.
     */
    public boolean checkUserChanged(LogOnResponse response) {
        return mainPreferences.checkUserChange(response);
    }

    public void cleanUserToken() {
        mainPreferences.cleanUserToken();
    }

    /**
     * Receives content of navigation menu.
     * @return Observable with content of navigation menu
     */
    public Observable<PromotionsAnswer> getMenu() {
        // Errors are logged and still passed on to the subscriber.
        return ApiModule.getPromotionsApi().getMenu(30)
                .doOnError(L::logException);
    }

    public void saveMenuContent(List<Content> menuContent) {
        mainPreferences.setPreloadedMenuContent(menuContent);
    }

}
