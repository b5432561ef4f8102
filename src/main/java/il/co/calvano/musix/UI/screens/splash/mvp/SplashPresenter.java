/*
 * Drives the splash screen's startup and sign-in flow, calling SplashModel for data and SplashView
 * for every visible outcome. startPreparations loads root URLs, system messages and localization,
 * then runs a version check. startAuth picks a sign-in route: a stored user and password, a stored
 * user token, or a token request. If the token request fails, the flow falls back to the stored
 * token, then to an operator-name check, then to the password screen. Network work runs on the io
 * scheduler and view calls run on the Android main thread, and each chain's Disposable is handed
 * to the base presenter's subscriptions.
 */
package il.co.calvano.musix.UI.screens.splash.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.models.RootUrl;
import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.models.versionCheck.VersionCheck;
import il.co.calvano.musix.UI.screens.baseAuth.mvp.BaseAuthPresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.connection.NetworkUtils;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BaseAuthPresenter<SplashView, SplashModel>{

    public SplashPresenter(SplashView view) {
        super(new SplashModel(), view);
    }

    /**
     * Each true value from the network observable runs the steps in order, and each step waits on
     * the one before. Root URLs are stored first, so RootUrl is set before the later steps run. A
     * false value shows noConnection and is then filtered out, so nothing else happens for it. Any
     * error in the chain ends in onPreparationFailed; the doOnError below only logs it.
     */
    public void startPreparations() {
        Disposable disposable = NetworkUtils.isNetworkAvailableObservable()
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .doOnNext(b -> {
                    if (!b) 
                        view.noConnection();
                }).observeOn(rxSchedulers.io())
                .filter(b -> b)
                .flatMap(b -> model.getRootUrls())
                .doOnError(L::logException)
                .doOnNext(RootUrl::setRootUrl)
                .flatMap(url -> model.getSysMessages())
                .doOnNext(SysMessagePackage::save)
                .flatMap(smp -> model.getLocalization())
                .doOnNext(Localization::init)
                .flatMap(object -> model.sendVersionCheck(601020))
                .map(VersionCheck::getContent)
                .observeOn(rxSchedulers.androidThread())
                .doOnNext(content -> {
                    // A forced upgrade is shown here and then filtered out. So
                    // onPreparationFinished is called only when no upgrade is forced.
                    if (content.getForceUpgrade()) 
                        view.doForceUpgrade();
                })
                .filter(content -> !content.getForceUpgrade())
                .subscribe(content -> view.onPreparationFinished()
                        , e -> {
                            L.logException(e);
                            view.onPreparationFailed();
                        });
        
        subscriptions.add(disposable);
    }

    /**
     * Counts whole days since the stored last date using integer division. For example, a date 3.5
     * days ago gives 302,400,000 ms / 86,400,000 = 3, and with a limit of 7 that shows the offline
     * messages. A stored 0 gives -1, and a future date gives a negative count. Both of those
     * cases, and any count at or above the limit, show the close messages.
     */
    public void offlineModeCheck() {
        Log.i("AUTH_DEBUG", "offlineModeCheck");
        Long lastDateTime = model.getLastDate();
        int numOfDaysTillTC = model.getNumOfflineDays();
        long numOfDays;
        if (lastDateTime == 0)
            numOfDays = -1L;
        else
            numOfDays = (System.currentTimeMillis() - lastDateTime) / (24 * 60 * 60 * 1000);

        if (numOfDays >= 0 && numOfDays < numOfDaysTillTC) {
            Log.i("AUTH_DEBUG", "offlineModeCheck - display 2565 message");
            view.showOfflineMessages();
        } else {
            Log.i("AUTH_DEBUG", "offlineModeCheck - display 2564 message");
            view.showCloseMessages();
        }
    }

    /**
     * Checks the network, then reads the stored user and password pair. If its user is set, the
     * view is asked to sign in with it and this chain stops. Otherwise checkAuthParams chooses
     * between a stored token and a token request. Errors are only printed.
     */
    public void startAuth() {
        Log.i("AUTH_DEBUG", "startAuth");
        add(NetworkUtils.isNetworkAvailableObservable()
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .doOnNext(b -> {
                    if (!b) {
                        view.noConnection();
                    }
                })
                .filter(b -> b)
                .map(b -> model.getUserPasswordOld())
                .doOnNext(pair -> {
                    Log.i("AUTH_DEBUG", "getUserPasswordOld Response");
                    if (pair.first != null) {
                        Log.i("AUTH_DEBUG", "getUserPasswordOld Response - authByPassword");
                        view.authByPassword(pair.first, pair.second);
                    }
                }).filter(pair -> pair.first == null)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(pair -> checkAuthParams()
                , Throwable::printStackTrace));
    }

    /**
     * Signs in with the user name and password kept by the old app. A refusal or an error opens
     * the password screen.
     */
    public void startAuthPassword(String user, String pass) {
        // Called before the request is sent, so the flag changes even when the request then fails.
        model.changeTokenHiFlag();
        add(model.sendPasswordRequest(user, pass)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(response -> {
                    if (response.getRetCode() == 0) {
                        // On success, the preference flags and the login type are set before
                        // startAuthToken runs with the returned token.
                        MainPreferences.getInstance().changeFlagsAfterPassword();
                        setLoginType(LoginType.PASSWORD);
                        startAuthToken(response.getUserToken());
                    } else {
                        view.startPasswordScreen();
                    }
                }, e -> view.startPasswordScreen()));
    }

    /**
     * A stored user token skips the token request. Without one, startTokenHi asks the server for a
     * token.
     */
    private void checkAuthParams() {
        Log.i("AUTH_DEBUG", "checkAuthParams - check UserToken");
        String userToken;
        if ((userToken = model.getUserToken()) != null) {
            Log.i("AUTH_DEBUG", "checkAuthParams: UserToken exists - go to 30 step");
            startAuthToken(userToken);
        } else {
            Log.i("AUTH_DEBUG", "checkAuthParams: no UserToken - go to 14 step");
            startTokenHi();
        }
    }

    public void startTokenHi() {
        Log.i("AUTH_DEBUG", "startTokenHi");

        // This chain uses Schedulers and AndroidSchedulers directly rather than rxSchedulers like
        // the other chains.
        add(model.getTokenByHi()
                .doOnError(L::logException)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.i("AUTH_DEBUG", "getTokenByHi Response:" +
                            "\n RetCode: " + response.getRetCode() +
                            "; RetDesc: " + response.getRetDesc() +
                            "; RetMsg: " + response.getRetMsg() +
                            "; PopupId: " + response.getPopUpId());
                    // On retCode 0, the login type is set and the response saved before
                    // startAuthToken runs. Any other code, or an error, goes to
                    // proceedTokenHiError.
                    if (response.getRetCode() == 0) {
                        setLoginType(LoginType.HI);
                        model.saveTokenHiInfo(response);
                        startAuthToken(response.getUserToken());
                    } else {
                        proceedTokenHiError();
                    }
                }, e -> {
                    e.printStackTrace();
                    proceedTokenHiError();
                }));
    }

    /**
     * First tries the stored user token again. Without one it needs the view. If the network
     * operator name contains the fixed operator string, showMessage2306 is called. The match is
     * case-sensitive, so a null or differently cased name goes to the password screen.
     */
    private void proceedTokenHiError() {
        Log.i("AUTH_DEBUG", "proceedTokenHiError");
        String token = model.getUserToken();
        if (token != null) {
            Log.i("AUTH_DEBUG", "startAuthToken");
            startAuthToken(token);
        } else {
            String operatorName = model.getOperatorName();
            Log.i("AUTH_DEBUG", "OperatorName: " + operatorName);
            if (view == null) {
                Log.e("AUTH_DEBUG", "proceedTokenHiError: view == null");
                return;
            }
            if (operatorName != null && operatorName.contains("Calvano")) {
                view.showMessage2306();
            } else {
                view.startPasswordScreen();
            }
        }
    }

    /**
     * Turns Wi-Fi off, then returns true at once if the current network is a connected mobile one.
     * Otherwise it returns whatever Connectivity.enable3G returns when called with the application
     * context and false.
     */
    public boolean enable3G(Context context) {
        model.getWiFiManager().setWifiEnabled(false);
        NetworkInfo nInfo = Connectivity.getNetworkInfo(context);
        if(nInfo.isConnected()&& nInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
            return true;
        }

        return Connectivity.enable3G(App.get(), false);
    }
}
