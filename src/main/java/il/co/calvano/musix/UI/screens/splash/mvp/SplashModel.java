/*
 * Data layer for the splash screen. It builds network requests through ApiModule for root URLs,
 * system messages, localization, a version check and a token request, and it reads stored login
 * state from the inherited mainPreferences. Its methods return Observables or plain values and
 * never subscribe themselves, so SplashPresenter decides the order of calls and the threads they
 * run on. Device services (telephony and Wi-Fi) are looked up again on each call through
 * App.get().
 */
package il.co.calvano.musix.UI.screens.splash.mvp;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.JsonObject;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.BuildConfig;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.RootUrl;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.models.versionCheck.VersionCheck;
import il.co.calvano.musix.UI.screens.authPassword.mvp.AuthPasswordModel;

import io.reactivex.Observable;
import io.reactivex.Single;

public class SplashModel extends AuthPasswordModel {

    public SplashModel() {
    }

    public Observable<RootUrl> getRootUrls() {
        return ApiModule.getDomainApi().getRootUrls();
    }

    public Observable<SysMessagePackage> getSysMessages() {
        return ApiModule.getMessagesApi().getMessages(200);
    }

    /**
     * Wraps the version in a JSON body with a single Version property. The presenter reads the
     * reply's content for its force-upgrade flag.
     */
    public Observable<VersionCheck> sendVersionCheck(int version) {
        JsonObject body = new JsonObject();
        body.addProperty("Version", version);

        return ApiModule.getVersionCheckApi().versionCheck(body);
    }

    public Long getLastDate() {
        return mainPreferences.getLastDate();
    }
    
    public int getNumOfflineDays() {
        return mainPreferences.getNumOfflineDays();
    }

    /**
     * Returns the user name and password pair kept from an earlier login. The presenter treats a
     * null first element as meaning no stored pair.
     */
    public Pair<String, String> getUserPasswordOld() {
        return mainPreferences.geUserPasswordOld();
    }

    public String getOperatorName() {
        TelephonyManager operator = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        return operator.getNetworkOperatorName();
    }

    public String getUserToken() {
        return mainPreferences.getUserToken();
    }

    public String getTokenHI() {
        return mainPreferences.getTokenHi();
    }

    public boolean isPclBefore() {
        return mainPreferences.isPclBefore();
    }
    
    /**
     * The request URL is the login root URL from RootUrl plus "/GetUserTokenByHI". RootUrl must
     * therefore already hold the root URLs that the presenter's preparation chain stores through
     * RootUrl::setRootUrl. The body carries only the build's application ID.
     */
    public Observable<TokenResponse> getTokenByHi() {
        JsonObject userBody = new JsonObject();
        userBody.addProperty("ApplicationID", BuildConfig.OTP_APPLICATION_ID);
        return ApiModule.getAuthApi().getTokenByHI(RootUrl.getRootUrl().getLoginCalvanoHttpUrl() + "/GetUserTokenByHI", userBody);
    }

    public void saveTokenHiInfo(TokenResponse response) {
        mainPreferences.saveTokenHiResponse(response);
    }

    public Observable<JsonObject> getLocalization() {
        return ApiModule.getLocalizationApi().getLocalization(300);
    }

    public WifiManager getWiFiManager() {
        // Looked up through the application context. The presenter's enable3G uses it to switch
        // Wi-Fi off.
        return (WifiManager) App.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Emits a single true or false for whether the internet can be reached.
     */
    public Single<Boolean> getInternetCheckSingle() {
        return ReactiveNetwork.checkInternetConnectivity();
    }


}
