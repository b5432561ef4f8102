package music.tele2.ru.playercore.playercore;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import music.tele2.ru.playercore.AppStreamApplication;
import music.tele2.ru.playercore.PlayerInitializer;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;

/**
 * The playback notification: title, artist and cover of the current song, with previous,
 * play/pause, next and close buttons. Each button sends its action to PlayerService. Showing it
 * keeps the service in the foreground; hiding it leaves the foreground.
 */
public class PlaybackNotifier {

    private PlayerService mService;
    /**
     * The song shown last; null while hidden, so the next show loads the cover again.
     */
    private ISong mSong;
    private boolean mIsPaused;
    private Bitmap mCover;

    public PlaybackNotifier(PlayerService service) {
        mService = service;
    }

    /**
     * With a null service every call does nothing.
     */
    public void setService(PlayerService service) {
        mService = service;
    }

    public void showNotification(ISong song, boolean isPaused) {
        if (mService == null) return;

        boolean isSongChanged = mSong == null || !mSong.getId().equals(song.getId());
        mSong = song;
        mIsPaused = isPaused;
        if (isSongChanged) {
            // The placeholder is shown until the new cover arrives through onBitmapLoaded.
            mCover = null;
        }
        notifyForeground();

        if (isSongChanged) {
            Log.i("PLAYER_DEBUG", "PlaybackNotifier.showNotification: load image " + song.getId());
            PlayerInitializer.getPlayerInitializer().getNotifIntentCreator().loadImageWhenSongChanged(song, this);
        }
    }

    public void hideNotification() {
        mSong = null;
        mCover = null;
        if (mService == null) return;

        mService.stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(AppStreamApplication.NOTIFY_ID_PLAYING);
        }
    }

    /**
     * The cover of the song shown; a cover that arrives after the notification was hidden is
     * dropped.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
        mCover = bitmap;
        if (mService == null || mSong == null) return;
        notifyForeground();
    }

    private void notifyForeground() {
        NotificationIconProvider icons = PlayerInitializer.getPlayerInitializer().getNotificationIconProvider();
        Bitmap largeIcon = mCover;
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(mService.getResources(), icons.placeholder());
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, AppStreamApplication.NOTIFICATION_CHANNEL_ID_PLAYBACK)
                .setSmallIcon(icons.statusImage())
                .setLargeIcon(largeIcon)
                .setContentTitle(mSong.getName())
                .setContentText(mSong.getArtistName())
                .setContentIntent(PlayerInitializer.getPlayerInitializer().getNotifIntentCreator().createPendingIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setOngoing(true)
                .addAction(icons.prevImage(), "Previous", createActionIntent(PlayerService.ACTION_PREVIOUS))
                .addAction(mIsPaused ? icons.playImage() : icons.pauseImage(), mIsPaused ? "Play" : "Pause",
                        createActionIntent(PlayerService.ACTION_PLAY_PAUSE))
                .addAction(icons.nextImage(), "Next", createActionIntent(PlayerService.ACTION_NEXT))
                .addAction(icons.closeImage(), "Close", createActionIntent(PlayerService.ACTION_CLOSE))
                // Previous, play/pause and next also show in the collapsed notification.
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2));

        mService.startForeground(AppStreamApplication.NOTIFY_ID_PLAYING, builder.build());
    }

    /**
     * The actions differ, so each button gets its own PendingIntent.
     */
    private PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(mService, PlayerService.class);
        intent.setAction(action);
        return PendingIntent.getService(mService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
