/*
 * Sends the OTP phone request through the model and passes the outcome to the view. The request
 * runs on the io scheduler and results arrive on the Android main thread. Errors are logged twice,
 * once by doOnError and again in the error handler, before the view is told. The disposable is
 * kept in the shared subscriptions container.
 */
package il.co.calvano.musix.UI.screens.otp.enterPhone.mvp;

import android.util.Log;

import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthPresenter;
import il.co.calvano.musix.UI.util.L;

import io.reactivex.disposables.Disposable;

public class EnterPhonePresenter<T extends EnterPhoneView, S extends EnterPhoneModel> extends BaseAuthPresenter<T, S> {

    public EnterPhonePresenter(S model, T view) {
        super(model, view);
    }

    public void sendOtp(String mdn) {
        Disposable subscription = model.sendRequest(mdn)
                .doOnError((error) -> L.logException(error))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe((r) -> {
                            // A retCode of 0 means success; any other code, such as 1, goes to the
                            // not-successful callback with the full response.
                            if (r.getRetCode() == 0) {
                                view.successPhoneSend(r);
                            } else {
                                view.notSuccessfulPhoneSend(r);
                            }
                        }
                        , (e) -> {
                            Log.e("AUTH_DEBUG", "EnterPhonePresenter.sendOTP failed: " + e.getMessage());
                            view.errorPhoneSend();
                        });
        subscriptions.add(subscription);
    }

}
