package il.co.calvano.musix.UI;

import android.provider.Settings;

import org.robolectric.shadows.ShadowStatFs;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as a new process starts it. Robolectric keeps one class loader for a run's tests, so the
 * static state of the app and its libraries (singletons, caches, flags) would carry over from one
 * test to the next: this Application clears it before App.onCreate, and the backend stand-in
 * starts again from its data file. It is the application of every
 * test (src/test/resources/robolectric.properties).
 */
public class FreshApp extends App {

    private static final String[] PROCESS_STATE = {
            "com.squareup.picasso.Picasso",
            "il.co.calvano.musix.UI.CoreActivity",
            "il.co.calvano.musix.UI.api.ApiModule",
            "il.co.calvano.musix.UI.connection.SendUtils",
            "il.co.calvano.musix.UI.contextMenu.song.SongContextFragment",
            "il.co.calvano.musix.UI.custom.pagination.BackgroundExecutor",
            "il.co.calvano.musix.UI.custom.paginationSongs.SongPagination",
            "il.co.calvano.musix.UI.db.DbModule",
            "il.co.calvano.musix.UI.db.old.DbOldModule",
            "il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer",
            "il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue",
            "il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService",
            "il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil",
            "il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil",
            "il.co.calvano.musix.UI.dynamicLists.BaseItemHolder",
            "il.co.calvano.musix.UI.models.RootUrl",
            "il.co.calvano.musix.UI.models.localization.Localization",
            "il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage",
            "il.co.calvano.musix.UI.navDrawer.NavigationMenu",
            "il.co.calvano.musix.UI.push.FcmIntentService",
            "il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.adapter.click.FavoritesChoosePlaylistClickListener",
            "il.co.calvano.musix.UI.screens.player.PlayerFragment",
            "il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate",
            "il.co.calvano.musix.UI.screens.splash.SplashActivity",
            "il.co.calvano.musix.UI.share.DeepLinkActivity",
            "il.co.calvano.musix.UI.syncManagers.FavSyncManager",
            "il.co.calvano.musix.UI.util.old.OldSongPreference",
            "il.co.calvano.musix.UI.util.preferences.MainPreferences",
            "il.co.calvano.musix.UI.util.preferences.StoragePreferences",
            "il.co.calvano.musix.UI.util.rx.AppRxSchedulers",
            "il.co.calvano.musix.UI.util.toasts.SnackBarUtil",
            "il.co.calvano.musix.UI.utilsFav.FavUtil",
            "il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil",
            "music.tele2.ru.playercore.AppStreamApplication",
            "music.tele2.ru.playercore.PlayerInitializer",
            "music.tele2.ru.playercore.main.PlayerController",
            "music.tele2.ru.playercore.main.PlayerService",
            "music.tele2.ru.playercore.playercore.KillReciever",
            "music.tele2.ru.playercore.playercore.PlayerCore"
    };

    @Override
    public void onCreate() {
        AppHost.endPreviousRun();
        resetProcessState();
        // A new process has none of the last one's threads, nor the timers waiting on them.
        Schedulers.shutdown();
        Schedulers.start();
        // Each test begins with the backend's data as the data file gives it.
        AppHost.resetServer();
        // A device has free space, 16 of 32 GiB (tests of the memory rules set their own), and an
        // id; Robolectric's has neither.
        ShadowStatFs.registerStats(getApplicationInfo().dataDir, (int) ((32L << 30) / ShadowStatFs.BLOCK_SIZE),
                (int) ((16L << 30) / ShadowStatFs.BLOCK_SIZE), (int) ((16L << 30) / ShadowStatFs.BLOCK_SIZE));
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
        super.onCreate();
    }

    /** Static references back to null and static flags back to false (the menu flag to true). */
    static void resetProcessState() {
        try {
            for (String name : PROCESS_STATE) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    if (!field.getType().isPrimitive()) {
                        field.set(null, null);
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(null, false);
                    }
                }
            }
            set("il.co.calvano.musix.UI.navDrawer.NavigationMenu", "isMenuFirstInit", true);
            // ButterKnife drops clicks until a posted runnable turns them on again; a test that
            // ended before it ran leaves them off.
            set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
            // Branch keeps its instance, bound to the application that made it.
            set("io.branch.referral.Branch", "branchReferral_", null);
            set("io.branch.referral.Branch", "isActivityLifeCycleCallbackRegistered_", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String fieldName, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
