/*
 * Drives password sign-in. It sends the entered user name and password through AuthPasswordModel.
 * On a zero return code it records the password login type and hands the returned user token to
 * the shared token flow in BaseAuthPresenter. Other return codes and stream errors go back to
 * AuthPasswordView.
 */
package il.co.calvano.musix.UI.screens.authPassword.mvp;

import android.util.Log;

import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthPresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.disposables.Disposable;

public class AuthPasswordPresenter extends BaseAuthPresenter<AuthPasswordView, AuthPasswordModel> {

    public AuthPasswordPresenter(AuthPasswordView view) {
        super(new AuthPasswordModel(), view);
    }

    public void startsAuthPassword(String user, String pass) {
        Log.i("AUTH_DEBUG", "startsAuthPassword");
        // The flag is changed before the request goes out, so it is changed whatever the request's
        // result.
        model.changeTokenHiFlag();

        Disposable subscriber = model.sendPasswordRequest(user, pass)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(response -> {
                    Log.i("AUTH_DEBUG", "sendPasswordRequest Response:\n RetCode: " + response.getRetCode()
                            + "; RetDesc: " + response.getRetDesc()
                            + "; RetMsg: " + response.getRetMsg()
                            + "; PopupId: " + response.getPopUpId());

                    if (response.getRetCode() == 0) {
                        MainPreferences.getInstance().changeFlagsAfterPassword();
                        // sendLoginStatistics later maps the login type stored here to event 24.
                        setLoginType(LoginType.PASSWORD);
                        startAuthToken(response.getUserToken());
                    } else {
                        view.showMessageText(response.getPopUpId());
                    }
                }, e -> view.showPasswordError());
        subscriptions.add(subscriber);
    }

}
