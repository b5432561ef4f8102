package music.tele2.ru.playercore;

import android.app.PendingIntent;

import com.google.android.exoplayer2.upstream.DataSource;

import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.playercore.NotificationIconProvider;
import music.tele2.ru.playercore.playercore.PlaybackNotifier;
import music.tele2.ru.playercore.utils.StorageUtils;

/**
 * Process-wide settings of the player core. The app fills it in once at start-up, in a chain:
 * {@code getPlayerInitializer().init(app).setNotifIntentCreator(..).setNotificationIconProvider(..)}.
 */
public class PlayerInitializer {

    /**
     * App-side parts of the playback notification.
     */
    public interface NotifIntentCreator {
        /**
         * The intent opened by a tap on the notification.
         */
        PendingIntent createPendingIntent();

        /**
         * Loads the song's cover and hands it to notifier.onBitmapLoaded.
         */
        void loadImageWhenSongChanged(ISong song, PlaybackNotifier notifier);

        /**
         * Closes the app; called by the notification's close button.
         */
        void appClose();
    }

    /**
     * Builds the data source factory for a song stored in the old offline format.
     */
    public interface OldOfflineDataSourceCreator {
        DataSource.Factory create(String oldUri, ISong song);
    }

    private static PlayerInitializer playerInitializer;
    private static AppStreamApplication context;

    private NotifIntentCreator notifIntentCreator;
    private OldOfflineDataSourceCreator oldOfflineDataSourceCreator;
    private NotificationIconProvider notificationIconProvider;
    private StorageUtils storageUtils = new StorageUtils();

    private PlayerInitializer() {
    }

    public static PlayerInitializer getPlayerInitializer() {
        if (playerInitializer == null) {
            playerInitializer = new PlayerInitializer();
        }
        return playerInitializer;
    }

    /**
     * The application passed to init; null before init.
     */
    public static AppStreamApplication getContext() {
        return context;
    }

    public PlayerInitializer init(AppStreamApplication app) {
        context = app;
        return this;
    }

    public PlayerInitializer setNotifIntentCreator(NotifIntentCreator notifIntentCreator) {
        this.notifIntentCreator = notifIntentCreator;
        return this;
    }

    public NotifIntentCreator getNotifIntentCreator() {
        return notifIntentCreator;
    }

    public PlayerInitializer setOldOfflineDataSourceCreator(OldOfflineDataSourceCreator creator) {
        this.oldOfflineDataSourceCreator = creator;
        return this;
    }

    public PlayerInitializer setNotificationIconProvider(NotificationIconProvider notificationIconProvider) {
        this.notificationIconProvider = notificationIconProvider;
        return this;
    }

    public NotificationIconProvider getNotificationIconProvider() {
        return notificationIconProvider;
    }

    public StorageUtils getStorageUtils() {
        return storageUtils;
    }

    public DataSource.Factory provideDataSourceOld(String oldOfflineUrl, ISong song) {
        return oldOfflineDataSourceCreator.create(oldOfflineUrl, song);
    }
}
