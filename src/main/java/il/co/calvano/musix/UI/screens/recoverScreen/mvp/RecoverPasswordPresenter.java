/*
 * Runs the reset request on the io scheduler and delivers results on the Android main thread.
 * Results are split by return code: 0 goes to recoverSuccess, any other value to
 * recoverNotSuccess, and a stream error to recoverError. The subscription is added to the
 * inherited subscriptions collection.
 */
package il.co.calvano.musix.UI.screens.recoverScreen.mvp;

import il.co.calvano.musix.UI.models.RecoverResponse;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public class RecoverPasswordPresenter extends BasePresenter<RecoverPasswordView, RecoverPasswordModel> {

    public RecoverPasswordPresenter(RecoverPasswordView view) {
        super(new RecoverPasswordModel(), view);
    }

    public void resetPassword(String email) {
        subscriptions.add(model.recoverPassword(email)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(response -> {
                    if (response.getRetCode() == 0) {
                        view.recoverSuccess(response);
                    } else {
                        view.recoverNotSuccess(response);
                    }
                }, error -> view.recoverError()));
    }
}
