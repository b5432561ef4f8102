/*
 * Application class that stores a static reference to itself and, in onCreate, sets up RxJava
 * error handling, Stetho, Crashlytics, screen metrics, Picasso, the player library, Branch,
 * old-data cleanup, the download folder, Facebook and an internet watcher. get(), getDownloadDir()
 * and getDimensionPixelSize() read that static reference, so they depend on onCreate having run.
 * The internet watcher restarts the offline download service whenever a connection is reported.
 * close() and logout() both release the player and act on that service. Screen size, image ratio
 * and storage paths are exposed for other code.
 */
package il.co.calvano.musix.UI;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.RootUrl;
import il.co.calvano.musix.UI.player.PlayerConfig;
import il.co.calvano.musix.UI.syncManagers.OldOfflineSyncManager;
import il.co.calvano.musix.UI.util.old.OldAppCleaner;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import music.tele2.ru.playercore.AppStreamApplication;
import music.tele2.ru.playercore.activity.CloseAppActivity;
import music.tele2.ru.playercore.main.PlayerService;

import test.com.okhttpfiledownloader.DownloadService;

public class App extends AppStreamApplication {
    /**
     * Also passed as the first argument of the internet check in addNetworkListener.
     */
    public static final int ALL_COUNT = 100000;
    public static final int LIMIT_GRID = 24;
    public static final int LIMIT_STANDART = 50;

    public static final String PREF_MAIN = "MAIN_PREF";
    public static final String MAIN_FOLDER = "Musix";
    public static final String IMAGES_FOLDER = "Images";
    /**
     * Stays 1.0 until onCreate reads the image_ratio dimen resource.
     */
    public static float imgRatio = 1.0F;
    public static boolean isOffline = false;
    /**
     * These stay 0 if the window manager is unavailable or reading the metrics throws.
     */
    public int screenHeight;
    public int screenWidth;

    private PlayerConfig playerConfig;

    /**
     * Null until onCreate assigns it.
     */
    private static App sInstance;

    /**
     * Logs the throwable and, if present, its direct cause; deeper causes are not walked.
     */
    private Thread.UncaughtExceptionHandler handler = (t, e) -> {
        Log.e("AppStreamApplication", "Uncaught exception is: ", e);
        e.printStackTrace();
        Throwable cause = e.getCause();
        if (cause != null) {
            Log.e("AppStreamApplication", "Uncaugh exception CAUSE is: ", cause);
            cause.printStackTrace();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Undeliverable RxJava 2 errors go to this consumer and are only logged, instead of
        // reaching the default handler that rethrows them.
        RxJavaPlugins.setErrorHandler(new ErrorConsumer());

        Stetho.initializeWithDefaults(this);

        initCrashlytics();

        initScreenMetrics();
        initPicasso();
        initStreamLibrary();
        initBranch();
        cleanOldApp();
        initFileDirs();

        FacebookSdk.sdkInitialize(getApplicationContext());

        addNetworkListener();

        final TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a dimen that points to another resource is followed to its final
        // value; getFloat then needs a float-typed value, e.g. 1.5 gives imgRatio 1.5.
        getResources().getValue(R.dimen.image_ratio, typedValue, true);
        imgRatio = typedValue.getFloat();
    }

    private void initBranch() {
        Branch.getAutoInstance(this);
    }

    private void initStreamLibrary() {
        playerConfig = new PlayerConfig();
        playerConfig.init(this);
    }

    private void initCrashlytics() {
        // Fabric must be set up before the user identifier is attached.
        Fabric.with(this, new Crashlytics());
        String userId = MainPreferences.getInstance().getUserId();
        // A null or empty stored user id leaves crash reports without an identifier.
        if (!TextUtils.isEmpty(userId)) {
            Crashlytics.setUserIdentifier(userId);
        }
    }

    private void initPicasso(){
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, halving decoded bitmap
        // memory.
        Picasso.Builder imageLoaderConfiguration = new Picasso
                .Builder(this)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .listener((picasso, uri, exception) -> {
                    Log.i("IMAGE_ERROR", "Unable to load image " + (uri == null ? "NULL" : uri.toString()));
                })
                .downloader(new OkHttp3Downloader(getCacheDir(), 250L * 1024L * 1024L));

        // Picasso allows the singleton to be set only once and before it is first obtained,
        // otherwise it throws IllegalStateException.
        Picasso.setSingletonInstance(imageLoaderConfiguration.build());
    }

    private void cleanOldApp() {
        OldAppCleaner.cleanFavDatabase(this);
        new OldOfflineSyncManager().doOfflineSync();
    }

    private void initFileDirs(){
        String downloadDir = getDownloadDir();
        File instituteImages = new File(downloadDir);
        // The mkdirs result is ignored, so a failed create leaves the folder missing without
        // notice.
        if (!instituteImages.exists()) {
            instituteImages.mkdirs();
        }
    }

    public String getDownloadDir(){
        // Goes through get() rather than this; e.g. returns <filesDir>/download.
        return get().getFilesDir().getAbsolutePath() + File.separator + "download";
    }

    private void addNetworkListener() {
        // Checks port 80 on the given host with a 10,000 ms timeout.
        ReactiveNetwork.observeInternetConnectivity(ALL_COUNT, "www.google.com", 80, 10 * 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnectedToInternet -> {
                    // False results are ignored; a true result starts the service only if an
                    // instance exists.
                    if (isConnectedToInternet) {
                        DownloadService downloaderService = OfflineDownloadService.getInstance();
                        if (downloaderService != null) {
                            Log.i("DOWNLOAD_DEBUG", "App.addNetworkListener: start download service");
                            downloaderService.start();
                        }
                    }
                }, e -> Log.e(App.class.getName(), e.getMessage(), e));
    }

    class ErrorConsumer implements Consumer<Object> {
        @Override
        public void accept(Object o) {
            // Logs the value, or "empty" for null; nothing is rethrown.
            Log.i("App.ErrorConsumer", o == null ? "empty" : o.toString());
        }

        @NonNull
        @Override
        public String toString() {
            return "ErrorConsumer";
        }
    }

    public static App get() {
        return sInstance;
    }

    public RootUrl getRootUrl() {
        return RootUrl.getRootUrl();
    }

    public static boolean isLandscape() {
        // The result depends on which resource configuration is active when called.
        return App.get().getResources().getBoolean(R.bool.isLandscape);
    }

    private void initScreenMetrics() {
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getDimensionPixelSize(@DimenRes int id) {
        // Throws NullPointerException if called before onCreate has set sInstance.
        return sInstance.getResources().getDimensionPixelSize(id);
    }

    public void close() {
        Log.i("PLAYER_DEBUG", "App.close");
        // The player and download service are released before tasks are finished or the process
        // exits.
        PlayerService.release();

        OfflineDownloadService downloaderService = OfflineDownloadService.getInstance();
        if (downloaderService != null) {
            downloaderService.release();
        }

        // On API 21+ every app task is finished and removed, then System.exit(0) ends the process;
        // older versions launch CloseAppActivity in a cleared task kept out of recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                    try {
                        Log.w("PLAYER_DEBUG", "Finishing app task " + appTask.getTaskInfo());
                        appTask.finishAndRemoveTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Log.w("PLAYER_DEBUG", "Exit 1");
            System.exit(0);
        } else {
            Intent closeIntent = new Intent(this, CloseAppActivity.class);
            closeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(closeIntent);
        }
    }

    public void logout() {
        Log.i("AUTH_DEBUG", "LOGOUT");
        MainPreferences.getInstance().cleanUserToken(false);

        PlayerService.release();
        OfflineDownloadService downloaderService = OfflineDownloadService.getInstance();
        // The download is cancelled and the service stopped only when an instance exists, while
        // the stored ids are cleared in every case.
        if (downloaderService != null) {
            DownloadAddUtil.getInstance().cancelDownload();
            downloaderService.stopSelf();
        }

        DownloadUtil.getInstance().clearIds();
    }

    public String getInternalStorage() {
        return getApplicationInfo().dataDir;
    }

    public String getExternalStorage() {
        // Entries may be null for storage that is unavailable, hence the null check in the loop.
        File[] external = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        if (null == external) {
            return "";
        }

        for (File f: external) {
            // Paths containing "emulated" are skipped, e.g. /storage/emulated/0/... is passed over
            // while a removable card path is returned; "" means none was found.
            if (f != null && !f.getAbsolutePath().contains("emulated")) {
                return f.getAbsolutePath();
            }
        }

        return "";
    }
}
