/*
 * Callbacks the presenter invokes: success for retCode 0, not-successful for other codes, and
 * error when the request itself fails.
 */
package il.co.calvano.musix.UI.screens.otp.enterPhone.mvp;

import il.co.calvano.musix.UI.models.otp.OtpPhoneResponse;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthView;

public interface EnterPhoneView extends BaseAuthView {

    void successPhoneSend(OtpPhoneResponse response);

    void notSuccessfulPhoneSend(OtpPhoneResponse response);

    void errorPhoneSend();
}
