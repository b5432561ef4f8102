/*
 * Keeps login and session state in the private "mainSettings" preferences through a lazily created
 * singleton. Login flows write tokens, flags and account parameters through the save methods, and
 * readers mostly fall back to null, 0 or false. Login type is stored by name with the prior value
 * kept alongside, and a FLAG string with no stored type is converted to a login type the first
 * time it is read. checkUserChange must run before saveLogOnInfo replaces the stored user id. Menu
 * content is held as Gson JSON, and legacy credentials are read once and then removed from the
 * default preferences file.
 */
package il.co.calvano.musix.UI.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.auth.auth2User.AppsParams;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.models.logOn.LogOnResponse;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MainPreferences {
    private static final String IS_ROAMING = "is_roaming";
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String FLAG = "flag";
    private static final String USER_ID = "user_id";
    private static final String OLD_USER_ID = "iserId";
    private static final String TOKEN_HI = "tokenHI";
    private static final String USER_TOKEN = "userToken";
    private static final String LAST_DATE = "last_known_date";
    private static final String PUSH_NOTIFICATION_CUSTOMER_ID = "push_notification_customer_id";
    private static final String NUMB_OFFLINE_DAYS = "numb_days_offline";
    private static final String TOKEN_HI_FLAG = "tokenHIFlag";
    private static final String MBOX_TOKEN = "mboxToken";
    private static final String MESSAGE_JSON = "messageJson";
    private static final String PRELOADED_MENU_CONTENT = "menu_content";
    private static final String ENCRYPTED_MDN = "encrypted_mdn";
    private static final String LOGIN_PCL = "login_via_pcl";
    private static final String OLD_FAV_CLEARED = "old_fav_cleared";
    private static final String OLD_OFFLINE_CLEARED = "old_offline_cleared";
    private static final String LOGIN_TYPE = "login_type";
    private static final String PREVIOUS_LOGIN_TYPE = "previous_login_type";

    private SharedPreferences sharedPreferences;
    private static MainPreferences mainPreferences;
    /**
     * In-memory copy of the mbox token set by saveLogOnInfo; getMboxToken prefers it over the
     * stored value.
     */
    private String mBoxToken;

    /**
     * Created on the first call and reused afterwards, so the preferences file is opened only
     * once, in the constructor.
     */
    public static MainPreferences getInstance() {
        if (mainPreferences == null) {
            mainPreferences = new MainPreferences();
        }
        return mainPreferences;
    }

    private MainPreferences() {
        sharedPreferences = App.get().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
    }

    /**
     * Reads the value saveLogOnInfo stores as epoch milliseconds in a string, so "1500" gives
     * 1500L. A non-numeric string is parsed with the pattern below in the device's default time
     * zone. If that also fails, or nothing is stored, 0 is returned.
     */
    public Long getLastDate() {
        String stringDate = sharedPreferences.getString(LAST_DATE, null);
        Long lastKnownDate = 0l;
        if (stringDate != null) {
            try {
                lastKnownDate = Long.parseLong(stringDate);
            } catch (NumberFormatException ignored) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                try {
                    lastKnownDate = df.parse(stringDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return lastKnownDate;
    }

    public String getMessages() {
        return sharedPreferences.getString(MESSAGE_JSON, null);
    }

    public int getNumOfflineDays() {
        return sharedPreferences.getInt(NUMB_OFFLINE_DAYS, 0);
    }

    public String getUserToken() {
        return sharedPreferences.getString(USER_TOKEN, null);
    }

    public String getPushNotificationCustomerId() {
        return sharedPreferences.getString(PUSH_NOTIFICATION_CUSTOMER_ID, null);
    }

    public String getTokenHi() {
        return sharedPreferences.getString(TOKEN_HI, null);
    }

    /**
     * True after saveTokenHiResponse, false after changeFlagsAfterPassword or when neither has
     * run.
     */
    public boolean isPclBefore() {
        return sharedPreferences.getBoolean(LOGIN_PCL, false);
    }

    /**
     * Legacy credentials live in the default preferences file. When both are present, their two
     * keys are removed with commit() before returning, so a second call yields (null, null). Any
     * missing value also yields (null, null).
     */
    public Pair<String, String> geUserPasswordOld() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.get());
        if (pref != null) {
            String userName = pref.getString("userName", null);
            String password = pref.getString("userPassword", null);
            if (userName != null && password != null) {
                SharedPreferences.Editor edit = pref.edit();
                edit.remove("userName").remove("userPassword");
                // commit() writes synchronously, so the removal is on disk before the credentials
                // are returned.
                edit.commit();
                return new Pair<>(userName, password);
            }
            return new Pair<>(null, null);
        }
        return new Pair<>(null, null);
    }

    /**
     * Marks a token-based login. FLAG becomes "token", which getLoginType maps to HI when no login
     * type has been stored yet.
     */
    public void saveTokenHiResponse(TokenResponse response) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(TOKEN_HI, response.getUserToken());

        edit.putBoolean(LOGIN_PCL, true);
        edit.putString(FLAG, "token");
        edit.apply();
    }

    /**
     * Copies the account parameters from the response. getAccountType later rejects any stored
     * account type other than CCIL or PCL.
     */
    public void saveAuth2UserPrefs(Auth2UserResponse response) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        AppsParams appsParams = response.getAppsParams();

        edit.putString(USER_TOKEN, response.getUserToken());
        edit.putString(IS_ROAMING, appsParams.getRoamingInd());
        edit.putString(ACCOUNT_TYPE, appsParams.getAccountType());
        edit.putInt(NUMB_OFFLINE_DAYS, appsParams.getOfflineNumOfDays());
        edit.putString(ENCRYPTED_MDN, appsParams.getEncryptedMdn());
        edit.putString(PUSH_NOTIFICATION_CUSTOMER_ID, appsParams.getPushNotifCustomerID());
        edit.apply();
    }

    /**
     * The user id is lowercased before it is stored and reported to Crashlytics. LAST_DATE is
     * stamped with the current time in milliseconds, which getLastDate reads directly.
     */
    public void saveLogOnInfo(LogOnResponse response) {
        mBoxToken = response.getMBoxUserToken();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String userId = response.getUserId().toLowerCase();
        edit.putString(USER_ID, userId);
        edit.putString(MBOX_TOKEN, response.getMBoxUserToken());
        edit.putString(LAST_DATE, String.valueOf(System.currentTimeMillis()));

        Crashlytics.setUserIdentifier(userId);

        edit.apply();
    }

    /**
     * Reports a different user only when the current and previous login types are both known and
     * equal, and both ids are present and differ when case is ignored. For example, stored "abc"
     * against response "ABC" is no change. An unknown or differing login type gives false. Call
     * this before saveLogOnInfo, which overwrites USER_ID.
     */
    public boolean checkUserChange(LogOnResponse response) {
        boolean changed = false;
        LoginType previousLoginType = getPreviousLoginType();
        LoginType loginType = getLoginType();

        if (previousLoginType != LoginType.UNKNOWN && loginType != LoginType.UNKNOWN && loginType == previousLoginType) {
            Log.i("AUTH_DEBUG", "checkUserChange - Login Types EQUAL: " + loginType + ", " + previousLoginType);
            String savedUserId = sharedPreferences.getString(USER_ID, null);
            if (savedUserId != null && response.getUserId() != null && !savedUserId.equalsIgnoreCase(response.getUserId())) {
                changed = true;
            }
            Log.i("AUTH_DEBUG", "checkUserChange - COMPARE USER IDs. Changed: " + changed);
        } else {
            Log.i("AUTH_DEBUG", "checkUserChange - NOT CHANGED according to current and previous Login types: " + loginType + ", " + previousLoginType);
        }

        return changed;
    }

    public void cleanUserToken() {
        cleanUserToken(true);
    }

    /**
     * USER_TOKEN is always removed; USER_ID is removed only when withUserId is true, and the
     * no-argument form passes true.
     */
    public void cleanUserToken(boolean withUserId) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (withUserId) {
            edit.remove(USER_ID);
        }
        edit.remove(USER_TOKEN);
        edit.apply();
    }

    public void changeTokenHiFlag(boolean hasTokenHi) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(TOKEN_HI_FLAG, hasTokenHi);
        edit.apply();
    }

    /**
     * Counterpart of saveTokenHiResponse: FLAG "password" maps to PASSWORD in getLoginType, and
     * the PCL marker is cleared.
     */
    public void changeFlagsAfterPassword() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(FLAG, "password");
        edit.putBoolean(LOGIN_PCL, false);
        edit.apply();
    }

    public String getUserId() {
        return sharedPreferences.getString(USER_ID, null);
    }

    public String getOldUserId() {
        // Reads the same key as OLD_USER_ID, which is separate from the USER_ID key that
        // saveLogOnInfo writes.
        return sharedPreferences.getString("iserId", null);
    }

    /**
     * Falls back to the stored token when saveLogOnInfo has not run on this instance.
     */
    public String getMboxToken() {
        return mBoxToken != null ? mBoxToken : sharedPreferences.getString(MBOX_TOKEN, null);
    }

    public void setPreloadedMenuContent(List<Content> preloadedMenuContent) {
        String json = new Gson().toJson(preloadedMenuContent);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PRELOADED_MENU_CONTENT, json);
        edit.apply();
    }

    public List<Content> getPreloadedMenuContent() {
        // The TypeToken keeps the List<Content> element type, which Gson needs to rebuild Content
        // objects rather than generic maps. Returns null when nothing has been saved.
        Type listType = new TypeToken<List<Content>>(){}.getType();
        String savedMenuData = sharedPreferences.getString(PRELOADED_MENU_CONTENT, null);
        if (savedMenuData != null) {
            return new Gson().fromJson(savedMenuData, listType);
        }

        return null;
    }

    public boolean isOldFavCleared() {
        return sharedPreferences.getBoolean(OLD_FAV_CLEARED, false);
    }

    public void setOldFavCleared() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(OLD_FAV_CLEARED, true);
        edit.apply();
    }

    public boolean isOldOfflineCleared() {
        return sharedPreferences.getBoolean(OLD_OFFLINE_CLEARED, false);
    }

    public String getAccountType() {
        String type = sharedPreferences.getString(ACCOUNT_TYPE, "");
        // A missing key reads as "" and is reported as <EMPTY>. Any value other than exactly CCIL
        // or PCL throws UnsupportedOperationException instead of returning.
        if (type.equals("") || !type.matches("^(?:CCIL|PCL)$")) {
            throw new UnsupportedOperationException("Unknown account type: " + (type.equals("") ? "<EMPTY>" : type));
        }
        return type;
    }

    public void setOldOfflineCleared() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(OLD_OFFLINE_CLEARED, true);
        edit.apply();
    }

    public LoginType getPreviousLoginType() {
        String type = sharedPreferences.getString(PREVIOUS_LOGIN_TYPE, null);
        return getLoginTypeByName(type);
    }

    /**
     * When no login type is stored but FLAG is set, the flag is mapped and saved: "password"
     * becomes PASSWORD, "token" becomes HI and any other text becomes OTP. Later calls then read
     * LOGIN_TYPE directly. That save moves the empty old LOGIN_TYPE into PREVIOUS_LOGIN_TYPE, so
     * the previous type reads as UNKNOWN.
     */
    public LoginType getLoginType() {
        String type = sharedPreferences.getString(LOGIN_TYPE, null);
        if (TextUtils.isEmpty(type)) {
            String flag = sharedPreferences.getString(FLAG, null);
            if (!TextUtils.isEmpty(flag)) {
                LoginType loginType;
                switch (flag) {
                    case "password":
                        loginType = LoginType.PASSWORD;
                        break;
                    case "token":
                        loginType = LoginType.HI;
                        break;
                    default:
                        loginType = LoginType.OTP;
                }
                setLoginType(loginType);
                return loginType;
            }
        }
        // Also reached when LOGIN_TYPE and FLAG are both empty; an empty string matches no name
        // and gives UNKNOWN.
        return getLoginTypeByName(type);
    }

    /**
     * Matches against each enum constant's toString(), the same form setLoginType writes. Null or
     * unmatched text gives UNKNOWN.
     */
    private LoginType getLoginTypeByName(String type) {
        if (type == null) {
            return LoginType.UNKNOWN;
        }
        if (type.equals(LoginType.HI.toString())) {
            return LoginType.HI;
        } else if (type.equals(LoginType.PASSWORD.toString())) {
            return LoginType.PASSWORD;
        } else if (type.equals(LoginType.OTP.toString())) {
            return LoginType.OTP;
        } else {
            return LoginType.UNKNOWN;
        }
    }

    /**
     * Shifts the current LOGIN_TYPE into PREVIOUS_LOGIN_TYPE before overwriting it, so
     * checkUserChange sees equal types only after two consecutive calls with the same type.
     * apply() updates the in-memory values at once, so a read made right after this sees the new
     * type.
     */
    public void setLoginType(LoginType loginType) {
        Log.i("AUTH_DEBUG", "setLoginType: " + loginType);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PREVIOUS_LOGIN_TYPE, sharedPreferences.getString(LOGIN_TYPE, null));
        edit.putString(LOGIN_TYPE, loginType.toString());
        edit.apply();
    }
}
