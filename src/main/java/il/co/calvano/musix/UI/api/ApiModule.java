/*
 * Builds and keeps one Retrofit service proxy per backend API, each backed by its own
 * OkHttpClient, for RxJava 2 calls whose JSON is parsed by Gson. Every public getter creates its
 * proxy on first call from a base URL read from RootUrl (the domain API uses a fixed one) and then
 * returns the stored instance. All of them go through getApiDynamicInterface, which chooses TLS
 * specs, interceptors and caching by comparing the service class. The disk response cache is
 * created once and shared by all cacheable clients, and the base URL is read only at creation, so
 * a later change in RootUrl does not reach an API already built.
 */
package il.co.calvano.musix.UI.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.api.apiInterfaces.AuthApi;
import il.co.calvano.musix.UI.api.apiInterfaces.DomainApi;
import il.co.calvano.musix.UI.api.apiInterfaces.FavoritesApi;
import il.co.calvano.musix.UI.api.apiInterfaces.LocalizationApi;
import il.co.calvano.musix.UI.api.apiInterfaces.LogOnApi;
import il.co.calvano.musix.UI.api.apiInterfaces.MessagesApi;
import il.co.calvano.musix.UI.api.apiInterfaces.OfflineApi;
import il.co.calvano.musix.UI.api.apiInterfaces.PromotionsApi;
import il.co.calvano.musix.UI.api.apiInterfaces.RecentlyPlayedApi;
import il.co.calvano.musix.UI.api.apiInterfaces.RecentlySearchApi;
import il.co.calvano.musix.UI.api.apiInterfaces.SearchApi;
import il.co.calvano.musix.UI.api.apiInterfaces.SongTokenApi;
import il.co.calvano.musix.UI.api.apiInterfaces.StatisticApi;
import il.co.calvano.musix.UI.api.apiInterfaces.VersionCheckApi;
import il.co.calvano.musix.UI.models.RootUrl;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    /**
     * Applied to connect, read and write alike, so each phase of a call may wait up to 25 seconds
     * before failing.
     */
    private static final int TIMEOUT_SECONDS = 25;

    /**
     * Each field below stays null until its getter first runs and then holds that proxy; nothing
     * here resets one.
     */
    private static AuthApi authApi;
    private static DomainApi domainApi;
    private static MessagesApi messagesApi;
    private static VersionCheckApi versionCheckApi;
    private static PromotionsApi promotionsApi;
    private static LogOnApi logOnApi;
    private static LocalizationApi localizationApi;
    private static SongTokenApi songTokenApi;
    private static FavoritesApi favoritesApi;
    private static OfflineApi offlineApi;
    private static SearchApi searchApi;
    private static RecentlySearchApi recentlySearchApi;
    private static RecentlyPlayedApi recentlyPlayedApi;
    private static StatisticApi statisticApi;
    /**
     * Shared by every client built with isCacheable true and assigned only inside the synchronized
     * createCacheForOkHTTP.
     */
    private static Cache okHttpCache;


    public ApiModule() {
    }

    public static AuthApi getAuthApi() {

        if (authApi == null) {

            String rootUrl = RootUrl.getRootUrl().getLoginCalvanoHttpsUrl();
            // Retrofit needs a base URL ending in a slash, so each getter appends one after
            // reading the URL from RootUrl.
            rootUrl += "/";
            authApi = getApiDynamicInterface(AuthApi.class, rootUrl , false);
        }

        return authApi;
    }

    public static DomainApi getDomainApi() {
        if (domainApi == null) {
            // The only base URL not read from RootUrl; it already ends with a slash, so none is
            // appended.
            String rootUrl = "http://api.service.example/v2/";
            domainApi = getApiDynamicInterface(DomainApi.class, rootUrl, false);
        }
        return domainApi;
    }

    public static MessagesApi getMessagesApi() {
        if (messagesApi == null) {
            String rootUrl = RootUrl.getRootUrl().getSystemMessagesUrl();
            rootUrl += "/";
            // The true flag attaches the shared disk cache; messages, promotions and localization
            // are the only three APIs built this way.
            messagesApi = getApiDynamicInterface(MessagesApi.class, rootUrl, true);
        }
        return messagesApi;
    }

    public static VersionCheckApi getVersionCheckApi() {
        if (versionCheckApi == null) {
            String rootUrl = RootUrl.getRootUrl().getVersioncheckUrl();
            rootUrl += "/";
            versionCheckApi = getApiDynamicInterface(VersionCheckApi.class, rootUrl, false);
        }
        return versionCheckApi;
    }

    public static PromotionsApi getPromotionsApi() {
        if (promotionsApi == null) {
            String rootUrl = RootUrl.getRootUrl().getPromotionsUrl();
            rootUrl += "/";
            promotionsApi = getApiDynamicInterface(PromotionsApi.class, rootUrl, true);
        }
        return promotionsApi;
    }

    public static LogOnApi getLogOnApi() {
        if (logOnApi == null) {
            String rootUrl = RootUrl.getRootUrl().getLogOnUrl();
            rootUrl += "/";
            logOnApi = getApiDynamicInterface(LogOnApi.class, rootUrl, false);
        }
        return logOnApi;
    }

    public static LocalizationApi getLocalizationApi() {
        if (localizationApi == null) {
            String rootUrl = RootUrl.getRootUrl().getLocalizationUrl();
            rootUrl += "/";
            localizationApi = getApiDynamicInterface(LocalizationApi.class, rootUrl, true);
        }
        return localizationApi;
    }

    public static SongTokenApi getSongTokenApi() {
        if (songTokenApi == null) {
            String rootUrl = RootUrl.getRootUrl().getGettokenUrl();
            rootUrl += "/";
            songTokenApi = getApiDynamicInterface(SongTokenApi.class, rootUrl, false);
        }
        return songTokenApi;
    }

    public static FavoritesApi getFavoritesApi() {
        if (favoritesApi == null) {
            String rootUrl = RootUrl.getRootUrl().getFavoritesUrl();
            rootUrl += "/";
            favoritesApi = getApiDynamicInterface(FavoritesApi.class, rootUrl, false);
        }
        return favoritesApi;
    }

    public static OfflineApi getOfflineApi() {
        if (offlineApi == null) {
            String rootUrl = RootUrl.getRootUrl().getOfflineUrl();
            rootUrl += "/";
            offlineApi = getApiDynamicInterface(OfflineApi.class, rootUrl, false);
        }
        return offlineApi;
    }

    public static SearchApi getSearchApi() {
        if (searchApi == null) {
            String rootUrl = RootUrl.getRootUrl().getSearchUrl();
            rootUrl += "/";
            searchApi = getApiDynamicInterface(SearchApi.class, rootUrl, false);
        }
        return searchApi;
    }

    public static RecentlySearchApi getRecentlySearchApi() {
        if (recentlySearchApi == null) {
            String rootUrl = RootUrl.getRootUrl().getHistoryUrl();
            rootUrl += "/";
            recentlySearchApi = getApiDynamicInterface(RecentlySearchApi.class, rootUrl, false);
        }
        return recentlySearchApi;
    }

    public static RecentlyPlayedApi getRecentlyPlayedApi() {
        if (recentlyPlayedApi == null) {
            // Same history URL as the recent-search API, but this builds a separate proxy with its
            // own client.
            String rootUrl = RootUrl.getRootUrl().getHistoryUrl();
            rootUrl += "/";
            recentlyPlayedApi = getApiDynamicInterface(RecentlyPlayedApi.class, rootUrl, false);
        }
        return recentlyPlayedApi;
    }

    public static StatisticApi getStatisticApi() {
        if (statisticApi == null) {
            String rootUrl = RootUrl.getRootUrl().getStatisticsUrl();
            rootUrl += "/";
            statisticApi = getApiDynamicInterface(StatisticApi.class, rootUrl, false);
        }
        return statisticApi;
    }


    /**
     * Builds a Retrofit proxy for service against url, with a Gson converter, an RxJava 2 call
     * adapter and a new OkHttpClient on every call, so no two APIs share a client or connection
     * pool. The service class picks extra behaviour: AuthApi also allows cleartext connections,
     * and three APIs get the user token header, while isCacheable attaches the shared cache.
     * Application interceptors run in the order added, so Accept and User-Agent are set before the
     * token header.
     */
    private static <T> T getApiDynamicInterface(final Class<T> service, String url, boolean isCacheable) {

        // baseUrl throws IllegalArgumentException when url is not a valid HTTP(S) URL or its path
        // does not end in a slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // MODERN_TLS widened to every cipher suite and TLS version the platform enables, so
        // servers offering only older ones can still connect.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();
        List<ConnectionSpec> specs = new LinkedList<>();
        specs.add(spec);
        // Plain HTTP only for the auth API: its HI token call goes to the http login URL.
        if (service.equals(AuthApi.class)) {
            specs.add(ConnectionSpec.CLEARTEXT);
        }

        // init interceptor
        HttpInterceptor interceptor = new HttpInterceptor();

        // init okHTTP
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder().connectionSpecs(specs);
        // As a network interceptor it sees each request after all application interceptors have
        // added their headers.
        okHttpBuilder.addNetworkInterceptor(new StethoInterceptor());

        // adds the Accept and User-Agent headers to every request
        okHttpBuilder.addInterceptor(interceptor);
        addNeededInterceptors(service, okHttpBuilder);

        okHttpBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Lets OkHttp retry on another route after a connection failure; this is separate from the
        // single retry inside HttpInterceptor.
        okHttpBuilder.retryOnConnectionFailure(true);


        // if the api is cached add cache to okHTTP
        if (isCacheable) {
            okHttpBuilder.cache(createCacheForOkHTTP());
        }

        // end of okHTTP init
        final OkHttpClient client = okHttpBuilder.build();

        // set the request client for interceptor
        interceptor.setHttpClient(client);


        // add retrofit
        builder.client(client);

        Retrofit retrofit = builder.build();

        // The returned proxy gives RxJava types, and no request is sent until one of them is
        // subscribed.
        return retrofit.create(service);
    }


    // only these APIs need the user token header
    private static void addNeededInterceptors(Class service, OkHttpClient.Builder okHttpBuilder) {
        // Matched with equals on the class, so only these exact three interfaces get the token
        // interceptor, which runs after HttpInterceptor.
        if (
                service.equals(FavoritesApi.class) ||
                        service.equals(RecentlySearchApi.class) ||
                        service.equals(RecentlyPlayedApi.class)
        ) {
            okHttpBuilder.addInterceptor(provideUserTokenInterceptor());
        }

    }

    /**
     * Makes a new interceptor per client that reads the token from MainPreferences on every
     * request, so a token saved after the client was built is still sent. addHeader appends, so a
     * request already carrying mBoxUserToken would send it twice.
     */
    private static Interceptor provideUserTokenInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder().addHeader("mBoxUserToken",
                        MainPreferences.getInstance().getMboxToken());

                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        };

        return interceptor;
    }


    /**
     * A new Gson per API; dates must match this pattern, and the trailing Z is a quoted literal,
     * so the time is read in the device's default time zone.
     */
    private static Gson getGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") // format of the dates in the JSON
                .create();
    }


    /**
     * Synchronized so two clients built at once cannot each create a Cache over the same
     * directory, which is the root of the app's cache directory. The size, 20 × 1024 × 1024 =
     * 20,971,520 bytes, is used only when the cache is first created.
     */
    private static synchronized Cache createCacheForOkHTTP() {
        final int cacheSize = (20 * 1024 * 1024); // 20 MiB cache size

        if (okHttpCache == null) {
            okHttpCache = new Cache(App.get().getBaseContext().getCacheDir(), cacheSize);
        }
        return okHttpCache;
    }

}
