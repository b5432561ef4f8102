/*
 * Adds two results to EnterPhoneView: errorOtpToken for a failed request, and notSuccessOtpToken
 * for a non-zero return code.
 */
package il.co.calvano.musix.UI.screens.otp.enterSms.mvp;

import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhoneView;

public interface EnterSmsView extends EnterPhoneView {
    void errorOtpToken();
    void notSuccessOtpToken(TokenResponse response);
}
