/*
 * Holds a set of URL strings read from JSON and keeps one copy of it for the whole process.
 * getRootUrl loads that copy lazily, from JSON saved in SharedPreferences or as an empty instance,
 * and setRootUrl replaces it and saves its JSON for later launches. Gson maps each field to the
 * snake_case key named in its SerializedName annotation, both for parsing and for saving.
 */
package il.co.calvano.musix.UI.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.App;

public class RootUrl {


    /**
     * Process-wide cache behind getRootUrl; assigning it directly skips the save that setRootUrl
     * performs, so the change is lost on the next launch.
     */
    public static RootUrl rootUrl;
    /**
     * Preference file and key under which the JSON is stored; changing either leaves earlier saved
     * JSON unread, so getRootUrl would start from an empty instance.
     */
    private static final String ROOT_PREF = "root_pref";
    private static final String ROOT_OBJECT = "root_object";
    /**
     * The key strings here must match the JSON exactly; a missing key leaves its field null.
     * Expose has no effect with the plain Gson used below, which maps every instance field not
     * marked transient.
     */
    @Expose
    @SerializedName("search_url")
    private String searchUrl;
    @Expose
    @SerializedName("gettoken_url")
    private String gettokenUrl;
    @Expose
    @SerializedName("versioncheck_url")
    private String versioncheckUrl;
    @Expose
    @SerializedName("favorites_url")
    private String favoritesUrl;
    @Expose
    @SerializedName("offline_url")
    private String offlineUrl;
    @Expose
    @SerializedName("history_url")
    private String historyUrl;
    @Expose
    @SerializedName("localization_url")
    private String localizationUrl;
    @Expose
    @SerializedName("statistics_url")
    private String statisticsUrl;
    /**
     * Two login URLs, one per scheme, are stored and exposed independently.
     */
    @Expose
    @SerializedName("login_calvano_https_url")
    private String loginCalvanoHttpsUrl;
    @Expose
    @SerializedName("login_calvano_http_url")
    private String loginCalvanoHttpUrl;
    @Expose
    @SerializedName("log_on_url")
    private String logOnUrl;
    @Expose
    @SerializedName("imageresize_url")
    private String imageresizeUrl;
    /**
     * Push registration and push API URLs are separate keys and separate fields.
     */
    @Expose
    @SerializedName("calvano_push_notifications_register_api_url")
    private String calvanoPushNotificationsRegisterApiUrl;
    @Expose
    @SerializedName("calvano_push_notifications_api_url")
    private String calvanoPushNotificationsApiUrl;
    @Expose
    @SerializedName("share_url_base")
    private String shareUrlBase;
    @Expose
    @SerializedName("system_messages_url")
    private String systemMessagesUrl;
    @Expose
    @SerializedName("promotions_url")
    private String promotionsUrl;



    /**
     * 
     * @return
     *     The searchUrl
     */
    public String getSearchUrl() {
        // Like every getter here, returns the field as loaded, with no fallback value.
        return searchUrl;
    }

    /**
     * 
     * @param searchUrl
     *     The search_url
     */
    public void setSearchUrl(String searchUrl) {
        // Setters change only this object; nothing is saved until the object is passed to
        // setRootUrl.
        this.searchUrl = searchUrl;
    }

    /**
     * 
     * @return
     *     The gettokenUrl
     */
    public String getGettokenUrl() {
        return gettokenUrl;
    }

    /**
     * 
     * @param gettokenUrl
     *     The gettoken_url
     */
    public void setGettokenUrl(String gettokenUrl) {
        this.gettokenUrl = gettokenUrl;
    }

    /**
     * 
     * @return
     *     The versioncheckUrl
     */
    public String getVersioncheckUrl() {
        return versioncheckUrl;
    }

    /**
     * 
     * @param versioncheckUrl
     *     The versioncheck_url
     */
    public void setVersioncheckUrl(String versioncheckUrl) {
        this.versioncheckUrl = versioncheckUrl;
    }

    /**
     * 
     * @return
     *     The favoritesUrl
     */
    public String getFavoritesUrl() {
        return favoritesUrl;
    }

    /**
     * 
     * @param favoritesUrl
     *     The favorites_url
     */
    public void setFavoritesUrl(String favoritesUrl) {
        this.favoritesUrl = favoritesUrl;
    }

    /**
     * 
     * @return
     *     The offlineUrl
     */
    public String getOfflineUrl() {
        return offlineUrl;
    }

    /**
     * 
     * @param offlineUrl
     *     The offline_url
     */
    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    /**
     * 
     * @return
     *     The historyUrl
     */
    public String getHistoryUrl() {
        return historyUrl;
    }

    /**
     * 
     * @param historyUrl
     *     The history_url
     */
    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    /**
     * 
     * @return
     *     The localizationUrl
     */
    public String getLocalizationUrl() {
        return localizationUrl;
    }

    /**
     * 
     * @param localizationUrl
     *     The localization_url
     */
    public void setLocalizationUrl(String localizationUrl) {
        this.localizationUrl = localizationUrl;
    }

    /**
     * 
     * @return
     *     The statisticsUrl
     */
    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    /**
     * 
     * @param statisticsUrl
     *     The statistics_url
     */
    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    /**
     * 
     * @return
     *     The loginCalvanoHttpsUrl
     */
    public String getLoginCalvanoHttpsUrl() {
        return loginCalvanoHttpsUrl;
    }

    /**
     * 
     * @param loginCalvanoHttpsUrl
     *     The login_calvano_https_url
     */
    public void setLoginCalvanoHttpsUrl(String loginCalvanoHttpsUrl) {
        this.loginCalvanoHttpsUrl = loginCalvanoHttpsUrl;
    }

    /**
     * 
     * @return
     *     The loginCalvanoHttpUrl
     */
    public String getLoginCalvanoHttpUrl() {
        return loginCalvanoHttpUrl;
    }

    /**
     * 
     * @param loginCalvanoHttpUrl
     *     The login_calvano_http_url
     */
    public void setLoginCalvanoHttpUrl(String loginCalvanoHttpUrl) {
        this.loginCalvanoHttpUrl = loginCalvanoHttpUrl;
    }

    /**
     * 
     * @return
     *     The logOnUrl
     */
    public String getLogOnUrl() {
        return logOnUrl;
    }

    /**
     * 
     * @param logOnUrl
     *     The log_on_url
     */
    public void setLogOnUrl(String logOnUrl) {
        this.logOnUrl = logOnUrl;
    }

    /**
     * 
     * @return
     *     The imageresizeUrl
     */
    public String getImageresizeUrl() {
        return imageresizeUrl;
    }

    /**
     * 
     * @param imageresizeUrl
     *     The imageresize_url
     */
    public void setImageresizeUrl(String imageresizeUrl) {
        this.imageresizeUrl = imageresizeUrl;
    }

    /**
     * 
     * @return
     *     The calvanoPushNotificationsRegisterApiUrl
     */
    public String getCalvanoPushNotificationsRegisterApiUrl() {
        return calvanoPushNotificationsRegisterApiUrl;
    }

    /**
     * 
     * @param calvanoPushNotificationsRegisterApiUrl
     *     The calvano_push_notifications_register_api_url
     */
    public void setCalvanoPushNotificationsRegisterApiUrl(String calvanoPushNotificationsRegisterApiUrl) {
        this.calvanoPushNotificationsRegisterApiUrl = calvanoPushNotificationsRegisterApiUrl;
    }

    /**
     * 
     * @return
     *     The calvanoPushNotificationsApiUrl
     */
    public String getCalvanoPushNotificationsApiUrl() {
        return calvanoPushNotificationsApiUrl;
    }

    /**
     * 
     * @param calvanoPushNotificationsApiUrl
     *     The calvano_push_notifications_api_url
     */
    public void setCalvanoPushNotificationsApiUrl(String calvanoPushNotificationsApiUrl) {
        this.calvanoPushNotificationsApiUrl = calvanoPushNotificationsApiUrl;
    }

    /**
     * 
     * @return
     *     The shareUrlBase
     */
    public String getShareUrlBase() {
        return shareUrlBase;
    }

    /**
     * 
     * @param shareUrlBase
     *     The share_url_base
     */
    public void setShareUrlBase(String shareUrlBase) {
        this.shareUrlBase = shareUrlBase;
    }

    /**
     * 
     * @return
     *     The systemMessagesUrl
     */
    public String getSystemMessagesUrl() {
        return systemMessagesUrl;
    }

    /**
     * 
     * @param systemMessagesUrl
     *     The system_messages_url
     */
    public void setSystemMessagesUrl(String systemMessagesUrl) {
        this.systemMessagesUrl = systemMessagesUrl;
    }

    /**
     * Returns null when the loaded JSON had no promotions_url key or the instance was created
     * empty.
     */
    public String getPromotionsUrl() {
        return promotionsUrl;
    }

    public void setPromotionsUrl(String promotionsUrl) {
        this.promotionsUrl = promotionsUrl;
    }

    /**
     * Loads the shared instance once; after that the cached object is returned even if the stored
     * JSON changes.
     */
    public static RootUrl getRootUrl(){
        if(rootUrl == null){
            // An absent key yields the empty-string default, which leads to a new instance whose
            // URLs are all null.
            String json = App.get().getSharedPreferences(ROOT_PREF, Context.MODE_PRIVATE).getString(ROOT_OBJECT, "");
            if(TextUtils.isEmpty(json)){
                rootUrl = new RootUrl();
            } else {
                // A new Gson with default settings is used for each load and save, so both sides
                // share the same field naming.
                Gson gson = new Gson();
                // Malformed stored JSON makes fromJson throw, and the exception leaves rootUrl
                // null.
                rootUrl = gson.fromJson(json, RootUrl.class);
            }
        }
        return rootUrl;
    }

    /**
     * Replaces the cached instance and, for a non-null value, saves its JSON; the in-memory copy
     * changes at once.
     */
    public static void setRootUrl(RootUrl root){
        rootUrl = root;
        // Passing null clears only the cache, leaving the saved JSON, so the next getRootUrl call
        // reloads the last saved object.
        if (root != null) {
            Gson gson = new Gson();
            // apply commits the preference write asynchronously, so the method returns before the
            // data reaches disk.
            App.get().getSharedPreferences(ROOT_PREF, Context.MODE_PRIVATE).edit().putString(ROOT_OBJECT, gson.toJson(root)).apply();
        }
    }


}
