/*
 * Builds an OtpPhoneRequest carrying the given mdn and returns the auth API's observable for
 * sending it, which the presenter subscribes to and turns into view callbacks.
 */
package il.co.calvano.musix.UI.screens.otp.enterPhone.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.otp.OtpPhoneRequest;
import il.co.calvano.musix.UI.models.otp.OtpPhoneResponse;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthModel;

import io.reactivex.Observable;

public class EnterPhoneModel extends BaseAuthModel {

    public Observable<OtpPhoneResponse> sendRequest(String mdn) {
        OtpPhoneRequest otpPhoneRequest = new OtpPhoneRequest();
        otpPhoneRequest.setMdn(mdn);
       return ApiModule.getAuthApi().sendOtpPhone(otpPhoneRequest);
    }
}
