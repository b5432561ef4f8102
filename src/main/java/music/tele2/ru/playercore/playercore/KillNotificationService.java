package music.tele2.ru.playercore.playercore;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import music.tele2.ru.playercore.AppStreamApplication;

/**
 * Creating this service cancels the playback notification with id 1, which must match the id used
 * when it was posted.
 */
public class KillNotificationService extends Service {
    private NotificationManager mNM;

    //Class for clients to access
    public static class KillBinder extends Binder {
        public final Service service;

        public KillBinder(Service service) {
            this.service = service;

        }
    }

    /**
     * The binder hands the service instance to clients that bind in the same process.
     */
    private final IBinder mBinder = new KillBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.i("PLAYER_DEBUG", "KillNotificationService.onCreate -> cancel playback notification");
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Cancel the persistent notification.
        mNM.cancel(AppStreamApplication.NOTIFY_ID_PLAYING);
    }

    /**
     * Sticky, so the system restarts the service after the process is killed, and onCreate then
     * cancels the notification again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }
}
