/*
 * Runs offline song downloads on top of the generic `DownloadService` base class. Songs come from
 * `DownloadQueue`, URLs come from the presenter and file paths come from the song itself. A single
 * notification id shows overall progress, calculated from the queue's element counts. Each
 * finished song is recorded with the presenter and the queue, and its listener, database and
 * cover-image work is posted to the main thread. When the queue reports that the current album,
 * playlist or song list is complete, that container is finalized too. The static instance exists
 * from `init` until `release`, and `performAction` with the start action both promotes the service
 * to the foreground and calls `start()`.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.downloadService.mvp.OfflineDownloadPresenter;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import java.io.File;
import java.util.List;

import music.tele2.ru.playercore.AppStreamApplication;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

import test.com.okhttpfiledownloader.DownloadService;
import test.com.okhttpfiledownloader.ProgressListener;
import test.com.okhttpfiledownloader.model.DownloadInfo;

public class OfflineDownloadService extends DownloadService<OfflineSong> implements ProgressListener<OfflineSong> {

    /**
     * Public because `PrepareCancelDownloadAsyncTask` passes it to `performAction`; like the end
     * action it falls into the branch there that only calls `release()`.
     */
    public static final String ACTION_DOWNLOAD_CANCEL = "download_cancel";
    private static final String ACTION_DOWNLOAD_START = "download_start";
    private static final String ACTION_DOWNLOAD_PROGRESS = "download_progress";
    private static final String ACTION_DOWNLOAD_END = "download_end";

    private NotificationCompat.Builder notifyBuilder;
    /**
     * Assigned in `init` and set to null in `release`, so `cancelDownload` and the cancel task see
     * null whenever the service is not running.
     */
    private static OfflineDownloadService mainService;
    private DownloadListenerContainer downloadListenerContainer = DownloadListenerContainer.getInstance();
    /**
     * These two counts are refreshed from the queue on every `update` call and are used only to
     * compute `prevProgress`.
     */
    private int internalDownloadCount = 0;
    private int internalTotalCount = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false; `interrupt()` sets it to false and every `interrupted` callback leaves it
     * true, so only an interruption not caused by this class's `interrupt()` after an earlier
     * callback restarts the loop.
     */
    private boolean isNeedToContinue;

    /**
     * Last computed overall percentage; `performAction` with the progress action rounds it for the
     * notification text, and `update` always sets it before making that call.
     */
    private float prevProgress = -1f;

    public static synchronized OfflineDownloadService getInstance() {
        return mainService;
    }

    OfflineDownloadPresenter presenter;

    public DownloadListenerContainer getDownloadListenerContainer() {
        return downloadListenerContainer;
    }

    public OfflineDownloadPresenter getPresenter() {
        return presenter;
    }

    public void setOfflineDownloadPresenter(OfflineDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate() {
        Log.i("DOWNLOAD_DEBUG", "OfflineDownloadService.onCreate");
        super.onCreate();
        initNotificationChannel();
        // One builder is reused for every notification update; `setOnlyAlertOnce` keeps repeated
        // progress posts from alerting again.
        notifyBuilder = new NotificationCompat.Builder(this)
                .setPriority(Notification.PRIORITY_LOW)
                .setAutoCancel(false)
                .setContentTitle("Musix Download")
                .setColor(Color.rgb(27, 133, 194))
                .setOnlyAlertOnce(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This id must match the channel created in `initNotificationChannel`, or the
            // notification has no channel on API 26+.
            notifyBuilder.setChannelId("ChannelDownloadNotifications");
        }
    }

    @Override
    public void release() {
        super.release();
        mainService = null;
    }

    private void initNotificationChannel() {
        Context context = getApplicationContext();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            CharSequence name = "Musix Download Notifications";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Calling this on every `onCreate` is harmless, because the system keeps an existing
            // channel with the same id.
            android.app.NotificationChannel channel = new android.app.NotificationChannel("ChannelDownloadNotifications", name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("DOWNLOAD_DEBUG", "OfflineDownloadService.onStartCommand");
        // The base class handles the intent first; then `DownloadAddUtil` is told the service
        // exists and the start action posts the notification and begins downloading.
        int result = super.onStartCommand(intent, flags, startId);
        DownloadAddUtil.getInstance().onDownloadServiceCreated();
        performAction(ACTION_DOWNLOAD_START);
        // Listener callbacks are posted to the main looper here and throughout, so listeners
        // always run on the UI thread.
        handler.post(downloadListenerContainer::onDownloadStarted);
        return result;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Context context = getApplicationContext();
        if (context != null) {
            Log.w("DOWNLOAD_DEBUG", "OfflineDownloadService.onTaskRemoved - cancel notification");
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                Log.e("DOWNLOAD_DEBUG", "OfflineDownloadService.onTaskRemoved - cancel notification failed: null");
            } else {
                // Removes the download notification by the same id `performAction` posts under
                // when the app's task is swiped away.
                notificationManager.cancel(AppStreamApplication.NOTIFY_ID_DOWNLOAD);
            }
        }
    }

    /**
     * The start action shows an indeterminate 0% bar, and the progress action shows a determinate
     * bar at `Math.round(prevProgress)`, e.g. 42.6 becomes "43%". Any other action, end or cancel,
     * releases the service and returns before the notification is touched.
     */
    public void performAction(String action) {
        int progress;
        String progressText;
        boolean indeterminate;
        if (action.equals(ACTION_DOWNLOAD_START)) {
            progress = 0;
            progressText = progress + "%";
            indeterminate = true;
        } else if (action.equals(ACTION_DOWNLOAD_PROGRESS)) {
            progress = Math.round(prevProgress);
            progressText = progress + "%";
            indeterminate = false;
        } else {
            // end or cancel
            release();
            return;
        }
        notifyBuilder.setContentText(progressText).setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true).setProgress(100, progress, indeterminate);
        Notification notification = notifyBuilder.build();

        Intent notificationIntent = new Intent(this, CoreActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(CoreActivity.class);

        stackBuilder.addNextIntent(notificationIntent);
        // Tapping the notification opens `CoreActivity` over its parent stack;
        // `FLAG_UPDATE_CURRENT` with request code 0 lets each update reuse one `PendingIntent`.
        notification.contentIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = getApplicationContext();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            Log.e("DOWNLOAD_DEBUG", "OfflineDownloadService.performAction: " + action + " failed (null)");
        } else {
            notificationManager.notify(AppStreamApplication.NOTIFY_ID_DOWNLOAD, notification);
        }

        // Only the start action calls `startForeground` and `start()`, and it does so after the
        // notification exists; progress updates just replace the notification under the same id.
        if (action.equals(ACTION_DOWNLOAD_START)) {
            Log.i("DOWNLOAD_DEBUG", "OfflineDownloadService.performAction: start download service");
            startForeground(AppStreamApplication.NOTIFY_ID_DOWNLOAD, notification);
            start();
        }
    }

    @Override
    protected void init() {
        super.init();

        mainService = this;
    }

    /**
     * Interrupts only when the given song has the same id as the song currently being downloaded;
     * a null song or no current download does nothing.
     */
    public void interruptIfNeeded(ISong songToCheck) {
        if (songToCheck != null && this.downloadObject != null
                && this.downloadObject.getId().equals(songToCheck.getId())) {
            this.interrupt();
        }
    }

    public void cancelDownload() {
        if (getInstance() == null) {
            return;
        }
        // The actual cancellation runs in `PrepareCancelDownloadAsyncTask`, which relies on the
        // instance checked just above being non-null.
        new PrepareCancelDownloadAsyncTask().execute();
    }

    @Override
    protected OfflineSong getNextDownloadObject() {
        return DownloadQueue.getInstance().getNextSong();
    }

    @Override
    protected String getUrl(OfflineSong downloadObject) {
        return presenter.getSongUrl(downloadObject);
    }

    @Override
    protected String getFileName(OfflineSong downloadObject) {
        return downloadObject.getOfflinePath();
    }

    @Override
    protected void success(OfflineSong downloadObject, DownloadInfo downloadInfo) {
        final OfflineSong songToDownload = downloadObject;
        if (songToDownload == null) {
            return;
        }

        presenter.songDownloaded(songToDownload);
        DownloadQueue.getInstance().songDownloaded(songToDownload);

        handler.post(() -> {
            // Only the song's own download leaves the queue here; a copy in an album or playlist
            // leaves with its container and must not take the song's own pending download along.
            if (songToDownload.getOfflineAlbumId() == 0 && songToDownload.getOfflinePlaylistId() == 0) {
                DownloadQueue.getInstance().removeFromQueue(songToDownload);
            }
            downloadListenerContainer.onDownloaded(songToDownload);
            presenter.firstAddToDb(songToDownload, false);
            DownloadUtil.getInstance().addToDownloadedSongIds(songToDownload);

            String imageUrl = songToDownload.getImageURL();
            if (!TextUtils.isEmpty(imageUrl)) {
                // When the image saves, the song is stored again with its image file name, so the
                // database entry is written twice for a song with an image.
                DownloadAddUtil.saveImageByUrl(imageUrl, new ImageDownloadCallback() {
                    @Override
                    public void onSuccess(String imageFileName) {
                        songToDownload.setImageFileName(imageFileName);
                        presenter.firstAddToDb(songToDownload, false);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("ImageDownload", "Error: " + message);
                    }
                });
            }
        });

        // `first` is the queue's current element (an `OfflinePlaylist`, an `OfflineAlbum` or a
        // song `List`), and `second` is read as "that element is now complete"; when it is false,
        // nothing else happens.
        Pair<Object, Boolean> currentDownloadInfo = DownloadQueue.getInstance().getCurrentDownloadInfo();
        if (!currentDownloadInfo.second) {
            return;
        }

        if (currentDownloadInfo.first instanceof OfflinePlaylist) {
            handler.post(() -> {
                OfflinePlaylist offlinePlaylist = (OfflinePlaylist) currentDownloadInfo.first;
                DownloadQueue.getInstance().removeFromQueue(offlinePlaylist);
                downloadListenerContainer.onDownloaded(offlinePlaylist);
                presenter.firstAddToDb(offlinePlaylist);
            });
            OfflinePlaylist offlinePlaylist = (OfflinePlaylist) currentDownloadInfo.first;
            // `playlistDownloaded` runs immediately on this thread, before the posted block above
            // removes the playlist from the queue and stores it.
            presenter.playlistDownloaded(offlinePlaylist);
        } else if (currentDownloadInfo.first instanceof OfflineAlbum) {
            handler.post(() -> {
                OfflineAlbum offlineAlbum = (OfflineAlbum) currentDownloadInfo.first;
                DownloadQueue.getInstance().removeFromQueue(offlineAlbum);
                downloadListenerContainer.onDownloaded(offlineAlbum);
                presenter.firstAddToDb(offlineAlbum);
            });
            OfflineAlbum offlineAlbum = (OfflineAlbum) currentDownloadInfo.first;
            presenter.albumDownloaded(offlineAlbum);
        }
        // A plain `if`, not an `else if`, so the `List` case is checked on its own; lists get only
        // queue removal and listener notification, with no presenter call.
        if (currentDownloadInfo.first instanceof List) {
            handler.post(() -> {
                List<ICheckableSong> singleList = (List<ICheckableSong>) currentDownloadInfo.first;
                DownloadQueue.getInstance().removeFromQueue(singleList);
                downloadListenerContainer.onDownloaded(singleList);
            });
        }
    }

    /**
     * Logs when there is no connectivity, but always returns 1 to the base class regardless of the
     * cause.
     */
    @Override
    protected int error(OfflineSong downloadObject, DownloadInfo downloadInfo) {
        if (!Connectivity.isConnected(getApplicationContext())) {
            Log.w("DOWNLOAD_DEBUG", "OfflineDownloadService.error: not connected");
        }
        return 1;
    }

    @Override
    protected boolean hasNext() {
        // This is the base-class check: once the queue reports everything downloaded, it notifies
        // listeners and ends the service through the end action.
        return hasNext(true);

    }

    /**
     * With `showDownloading` false it is a pure query, used by progress updates so that they never
     * end the service.
     */
    private boolean hasNext(boolean showDownloading) {
        if (DownloadQueue.getInstance().checkAllDownloaded()) {
            if (showDownloading) {
                handler.post(downloadListenerContainer::onDownloadedAll);
                performAction(ACTION_DOWNLOAD_END);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean interrupt() {
        boolean result = super.interrupt();
        // Cleared after `super.interrupt()` so the `interrupted` callback that follows does not
        // restart downloading.
        isNeedToContinue = false;
        return result;
    }

    @Override
    protected void interrupted(OfflineSong downloadObject, @Nullable File downloadedFile) {
        super.interrupted(downloadObject, downloadedFile);
        // Restarts the download loop for interruptions not triggered through `interrupt()`, then
        // re-arms the flag for the next callback.
        if (isNeedToContinue) {
            Log.i("DOWNLOAD_DEBUG", "OfflineDownloadService.interrupted: start download service");
            start();
        }
        isNeedToContinue = true;
    }

    @Override
    protected ProgressListener<OfflineSong> getProgressListener() {
        return this;
    }

    @Override
    public void update(OfflineSong downloadObject, long percents, long read, boolean done) {
        // For example, with 2 of 5 elements done and `percents`/`read` at 0.5, `currentCounter` is
        // 2.5 and the progress is 100 / 5 × 2.5 = 50.
        internalDownloadCount = DownloadQueue.getInstance().getDownloadElementCount();
        internalTotalCount = DownloadQueue.getInstance().getTotalElementsCount();

        // Guards the division below; while the queue reports no elements, no progress is shown.
        if (internalTotalCount == 0) {
            Log.w("DOWNLOAD_DEBUG", "OfflineDownloadService.update: RETURN");
            return;
        }

        // overall progress: finished elements plus the fraction of the current one
        float currentCounter = internalDownloadCount + (float) percents / (float) read;
        prevProgress = 100.0F / (float) internalTotalCount * currentCounter;

        // Skips the listener and notification updates once the queue reports everything
        // downloaded; `hasNext(false)` avoids ending the service from here.
        if (hasNext(false)) {
            // Rounded into a local so the posted lambda captures a fixed value even if
            // `prevProgress` changes before it runs.
            int progress = Math.round(prevProgress);
            handler.post(() -> downloadListenerContainer.onDownloading(downloadObject, progress));
            performAction(ACTION_DOWNLOAD_PROGRESS);
        }
    }

    private Runnable getProgressRunnable(float progress) {
        return () -> {
            if (hasNext(false)) {
                downloadListenerContainer.onDownloading((ISong) downloadObject, Math.round(progress));
                performAction(ACTION_DOWNLOAD_PROGRESS);
            }
        };
    }

    /**
     * Receives the result of `DownloadAddUtil.saveImageByUrl`; `success` stores the file name on
     * the song and saves it again.
     */
    public interface ImageDownloadCallback {
        void onSuccess(String imageFileName);

        void onError(String errorMessage);
    }
}
