package il.co.calvano.musix.UI.screens.authPassword.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.auth.UserPasswordRequest;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthModel;

import io.reactivex.Observable;

public class AuthPasswordModel extends BaseAuthModel {

    /**
     * Sets the stored token-Hi flag to false; the presenter calls this before every password
     * request.
     */
    public void changeTokenHiFlag() {
        mainPreferences.changeTokenHiFlag(false);
    }

    /**
     * Make request for token by entered user name and password
     * @param user entered user name
     * @param pass entered password
     * @return UserToken
     */
    public Observable<TokenResponse> sendPasswordRequest(String user, String pass) {
        // Only the user name and password are sent; the caller chooses threads and handles errors.
        UserPasswordRequest request = new UserPasswordRequest();
        request.setPassword(pass);
        request.setUser(user);
        return ApiModule.getAuthApi().getTokenByUserPassword(request);
    }

}
