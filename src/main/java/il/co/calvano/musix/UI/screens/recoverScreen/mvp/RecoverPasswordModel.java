/*
 * Wraps the email in a ResetPasswordRequest as the user to inquire about. It returns the auth
 * API's Observable unchanged, for the presenter to schedule and subscribe to.
 */
package il.co.calvano.musix.UI.screens.recoverScreen.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.RecoverResponse;
import il.co.calvano.musix.UI.models.auth.ResetPasswordRequest;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

public class RecoverPasswordModel extends BaseModel {

    public Observable<RecoverResponse> recoverPassword(String email) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setUserToInquire(email);
        return ApiModule.getAuthApi().resetPassword(resetPasswordRequest);
    }
}
