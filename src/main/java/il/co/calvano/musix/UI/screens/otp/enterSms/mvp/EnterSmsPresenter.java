/*
 * Handles the SMS-code step: startOtpAuth sends the code through EnterSmsModel, and a reply with
 * return code 0 marks the login as OTP and continues with the inherited token flow. Any other
 * reply, or an error, is reported to EnterSmsView. The call runs on the io scheduler and its
 * outcome is delivered on the Android main thread.
 */
package il.co.calvano.musix.UI.screens.otp.enterSms.mvp;

import android.util.Log;

import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.screens.otp.enterPhone.mvp.EnterPhonePresenter;
import il.co.calvano.musix.UI.util.L;

import io.reactivex.disposables.Disposable;

public class EnterSmsPresenter extends EnterPhonePresenter<EnterSmsView, EnterSmsModel> {

    public EnterSmsPresenter(EnterSmsView view) {
        super(new EnterSmsModel(), view);
    }

    public void startOtpAuth(final String mdn , final String register, final String otp) {
        // The disposable is kept in the inherited subscriptions together with the presenter's
        // other work.
        Disposable subscription = model.getOtpToken(mdn , register,otp)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(
                        response -> {
                            // Return code 0 is the only success; for example, retCode 3 sends the
                            // whole response to notSuccessOtpToken.
                            if (response.getRetCode() == 0) {
                                setLoginType(LoginType.OTP);
                                startAuthToken(response.getUserToken(),register);
                            } else {
                                view.notSuccessOtpToken(response);
                            }
                        },
                        e -> {
                            // doOnError has already passed the error on; this adds a tagged log
                            // line before the view is told.
                            Log.e("AUTH_DEBUG", "EnterSmsPresenter.startOtpAuth failed: " + e.getMessage());
                            view.errorOtpToken();
                        });
        subscriptions.add(subscription);
    }
}
