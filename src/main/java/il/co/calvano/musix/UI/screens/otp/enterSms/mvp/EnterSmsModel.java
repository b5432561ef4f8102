/*
 * Builds an OTP SMS request from the phone number, register value and entered code, and asks the
 * auth API for a token; all other behaviour comes from EnterPhoneModel.
 */
package il.co.calvano.musix.UI.screens.otp.enterSms.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.otp.OtpSmsRequest;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhoneModel;

import io.reactivex.Observable;

public class EnterSmsModel extends EnterPhoneModel {

    public Observable<TokenResponse> getOtpToken(String mdn , String register , String otp) {
        OtpSmsRequest otpSmsRequest =  new OtpSmsRequest();
        otpSmsRequest.setMdn(mdn);
        otpSmsRequest.setRegister(register);
        otpSmsRequest.setOtp(otp);

        // A new request object is built on each call, so separate calls share no request state.
        return ApiModule.getAuthApi().getOtpToken(otpSmsRequest);
    }
}
