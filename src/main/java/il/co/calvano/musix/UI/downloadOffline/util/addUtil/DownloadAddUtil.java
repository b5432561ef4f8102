/*
 * Adds and removes songs, albums, playlists and checkable song lists for offline download. To add
 * an item, it is marked in DownloadUtil, listeners are told, an initial DB row is written through
 * OfflineDownloadPresenter, its songs go onto DownloadQueue, and OfflineDownloadService is started
 * or woken. Albums and playlists first save their cover image; the presenter then loads their
 * songs and the memory check and queueing happen in tryDownloadAlbum or tryDownloadPlaylist.
 * Removal unmarks and notifies, dequeues and interrupts the service, deletes DB rows (and song
 * files for songs), and cancels the service's download once nothing undownloaded remains. One
 * lazily created instance owns the listener set and the presenter, and onDownloadServiceCreated
 * must run once the service exists so the service shares that presenter.
 */
package il.co.calvano.musix.UI.downloadOffline.util.addUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService;
import il.co.calvano.musix.UI.downloadOffline.downloadService.mvp.OfflineDownloadPresenter;
import il.co.calvano.musix.UI.downloadOffline.downloadService.mvp.OfflineDownloadView;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.SimpleTransformer;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.mvp.DownloadAddPresenter;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.mvp.DownloadAddView;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.MemoryUtil;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

/**
 * Implements both view interfaces so that DownloadAddPresenter and OfflineDownloadPresenter call
 * back into this same shared instance.
 */
public class DownloadAddUtil implements DownloadAddView, OfflineDownloadView {

    /**
     * Created on the first getInstance call and never reset here, so every caller shares its
     * listeners and presenters.
     */
    private static DownloadAddUtil downloadUtil;

    private DownloadAddPresenter downloadAddPresenter;

    /**
     * A set, so adding the same listener twice keeps one entry; every onEvent overload iterates
     * it.
     */
    private HashSet<OfflineListener> listeners;
    /**
     * The latest batch preparation; startDownloadSongs cancels it before starting the next, so one
     * batch preparation at a time is running its per-song work.
     */
    private static PrepareDownloadAsyncTask prepareDownloadAsyncTask;

    /**
     * Each presenter is given this object as its view; offlineDownloadPresenter is a field
     * declared further down.
     */
    private DownloadAddUtil() {
        this.downloadAddPresenter = new DownloadAddPresenter(this);
        this.listeners = new HashSet();
        offlineDownloadPresenter = new OfflineDownloadPresenter(this);
    }

    public static DownloadAddUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadAddUtil();
        }
        return downloadUtil;
    }

    /**
     * OfflineDownloadService.getInstance() is dereferenced without a null check, so this must only
     * be called after the service instance exists.
     */
    public void onDownloadServiceCreated(){
        // Hand the presenter to the newly created service:
        OfflineDownloadService.getInstance().setOfflineDownloadPresenter(offlineDownloadPresenter);
    }

    public void addListener(OfflineListener offlineListener) {
        listeners.add(offlineListener);
    }

    public void removeListener(OfflineListener offlineListener) {
        listeners.remove(offlineListener);
    }

    // Songs
    public boolean toggle(ISong song) {
        // Returns the new state: false after removal with statistics, true once the download has
        // been started.
        if (DownloadUtil.getInstance().isInOffline(song)) {
            removeFromDownload(song);
            return false;
        } else {
            startDownloadSong(song);
            return true;
        }
    }

    // Playlists.
    public boolean toggle(Playlist playlist) {
        if (DownloadUtil.getInstance().isInOffline(playlist)) {
            removeFromDownload(playlist);
            return false;
        } else {
            startDownloadPlaylist(playlist);
            return true;
        }
    }

    // Albums.
    public boolean toggle(Album album) {
        if (DownloadUtil.getInstance().isInOffline(album)) {
            removeFromDownload(album);
            return false;
        } else {
            startDownloadAlbum(album);
            return true;
        }
    }

    // Checkable songs.
    public boolean toggle(List<ICheckableSong> songs, boolean checked) {
        // Unlike the other toggles, this one does not ask DownloadUtil; the caller's checked flag
        // alone decides between adding and removing the batch.
        if (checked) {
            startDownloadSongs(songs);
            return true;
        } else {
            removeFromDownload(songs);
            return false;
        }
    }

    /** DOWNLOAD ELEMENT */
    // Start download Song.
    public void startDownloadSong(ISong song) {
        // Marking and notifying come before queueing, so a failed space check in addSongToQueue
        // can undo the mark through removeFromDownload. The add statistics and the favourite are
        // still sent in that case.
        addSongUtil(song);
        addSongToQueue(song);
        sendStatistics(song, false);
        FavAddUtil.getInstance().add(song);
    }

    private void addSongToQueue(ISong song) {
        // With no space the song is unmarked and taken off the queue with cancel set. If nothing
        // undownloaded is left, the service's download is cancelled too.
        if (!MemoryUtil.hasSpaceForSong()) {
            CoreActivity.sActivity.showNotEnoughMemoryDialog();
            removeFromDownload(song, false);
        } else {
            innerStartSongDownload(song);
        }
    }

    private void innerStartSongDownload(ISong song) {
        // The DB row is written before queueing; if addToQueue returns false the row stays and the
        // service is not started.
        offlineDownloadPresenter.firstAddToDb(song);
        if (DownloadQueue.getInstance().addToQueue(song)) {
            startDownloadService();
        } else { Log.e("DOWNLOAD_DEBUG", "DownloadAddUtil.innerStartSongDownload: add to queue failed."); }

    }

    // Start download service or wake it up to start download.
    public void startDownloadService() {
        Log.i("DOWNLOAD_DEBUG", "DownloadAddUtil.startDownloadService");
        // A non-null instance means the service is running, so start() is called on it directly
        // instead of sending a new Intent.
        OfflineDownloadService offlineDownloadService = OfflineDownloadService.getInstance();

        if (offlineDownloadService != null) {
            Log.i("DOWNLOAD_DEBUG", "DownloadAddUtil -> download service already initialized - start if not Downloading.");
            offlineDownloadService.start();
        } else {
            Context context = App.get();
            Intent intent = new Intent(context, OfflineDownloadService.class);

            // Call startService or startForegroundService according to Android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    // Interrupt the Thread if needed:
    private void interruptIfNeeded(ISong song) {

        // Without a service instance there is no download thread to interrupt, so it returns
        // without doing anything.
        OfflineDownloadService offlineDownloadService = OfflineDownloadService.getInstance();
        if(offlineDownloadService == null) {
            return;
        }
        offlineDownloadService.interruptIfNeeded(song);
    }

    private void interruptIfNeeded(List<ISong> songs) {
        if (songs != null) {
            for (ISong song : songs) {
                interruptIfNeeded(song);
            }
        }
    }

    /**
     * Used for the songs that DownloadQueue reports as removed from a checkable-song batch.
     */
    private void interruptCheckableSongsIfNeeded(List<ISong> songs) {
        if (songs != null) {
            for (ISong song : songs) {
                interruptIfNeeded(song);
            }
        }
    }

    // Start download songs: cancel the previous preparation and prepare the new list.
    private static void startDownloadSongs(List<ICheckableSong> songs) {
        // The memory check uses the batch size. On failure the songs are only dequeued with
        // cancel; they are not unmarked in DownloadUtil and their DB rows are kept. When a
        // previous preparation is cancelled, its songs that onPreExecute had already queued stay
        // queued; only its remaining marking, DB and statistics work stops at its next isCancelled
        // check.
        DownloadAddUtil downloader = DownloadAddUtil.getInstance();
        if (!MemoryUtil.hasSpaceForMultipleSongs(songs.size())) {
            CoreActivity.sActivity.showNotEnoughMemoryDialog();
            downloader.removeDownload(songs);
        } else {
            if (prepareDownloadAsyncTask != null) {
                try {
                    prepareDownloadAsyncTask.cancel(true);
                    prepareDownloadAsyncTask = null;
                } catch (Exception e) {
                    Log.e("DOWNLOAD_DEBUG", "DownloadAddUtil.startDownloadSongs: cancel failed");
                    L.logException(e);
                }
            }
            // execute runs onPreExecute at once on the calling thread, which queues the whole
            // batch and starts the service before doInBackground marks the songs;
            // AsyncTask.execute must be called from the main thread.
            prepareDownloadAsyncTask = new PrepareDownloadAsyncTask(songs);
            prepareDownloadAsyncTask.execute();
        }
    }

    private void addAlbumToQueue(final Album album) { // Load image file local asynchronously:
        // getAlbumSongs is called on both outcomes, so a failed cover save only leaves the image
        // file name unset and never stops the album download.
        saveImageByUrl(album.getImageURL(), new OfflineDownloadService.ImageDownloadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                album.setImageFileName(fileUrl);
                offlineDownloadPresenter.getAlbumSongs(album);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("ImageDownload", "Error: "+errorMsg);
                offlineDownloadPresenter.getAlbumSongs(album);
            }
        });
    }

    public void addPlaylistToQueue(final Playlist playlist) {
        saveImageByUrl(playlist.getImageURL(), new OfflineDownloadService.ImageDownloadCallback() {
            @Override
            public void onSuccess(String fileName) {
                playlist.setImageFileName(fileName);
                offlineDownloadPresenter.getPlaylistSongs(playlist);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("ImageDownload", "Error: "+errorMsg);
                offlineDownloadPresenter.getPlaylistSongs(playlist);
            }
        });
    }

    /**
     * Defaults to async, so the callback arrives later on the main thread and the caller is not
     * blocked.
     */
    public static void saveImageByUrl(String url, final OfflineDownloadService.ImageDownloadCallback callback) {
        saveImageByUrl(url, callback, true);
    }

    /**
     * A null callback returns at once; a null url calls onError. Images go under
     * external storage in Musix/Images, which is created if missing. If it can't be created,
     * onError is called.
     */
    public static void saveImageByUrl(String url, final OfflineDownloadService.ImageDownloadCallback callback, boolean async) {
        if (callback == null) { Log.e("saveImageByUrl", "Invalid params"); return; }
        if (url == null) { Log.e("saveImageByUrl", "Invalid params"); callback.onError("Invalid params"); return; }

        // Get Host directory or create:
        String hostWorkDir = Environment.getExternalStorageDirectory().getPath();
        // All saved covers go into this one directory; mkdirs is tried only when it is missing.
        final File fileDirPath = new File(hostWorkDir+ File.separator+"Musix"+File.separator+"Images");
        if (!fileDirPath.exists()) {
            boolean imagesDirCreated = fileDirPath.mkdirs();
            if (imagesDirCreated == false) {
                callback.onError("IMAGES FOLDER NOT CREATED!");
                return;
            }
        }

        // Image local - just load:
        if (url.contains("file://")) {
            callback.onSuccess(url); // stop work.
            return;
        }

        // Encode the url:
        SimpleTransformer encodeUtil = new SimpleTransformer();
        // The encoded string, not the original url, is what Picasso loads below; a null encoding
        // ends the call with onError.
        url = encodeUtil.encodeString(url, 250);
        if (url == null) {
            callback.onError("Encode image url failed.");
            return;
        }

        // Define AsyncTask to work in background:
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                String url = params[0];

                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(App.get())
                            .load(url)
                            .config(Bitmap.Config.RGB_565)
                            .get();
                } catch (Exception e) { L.logException(e); } // A null bitmap is reported in onPostExecute.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onError("Image file NOT downloaded.");
                } else {

                    // Save bitmap to a local file:
                    String fileName = ".img"+ UUID.randomUUID();
                    File fileLocal = new File(fileDirPath, fileName+".nomedia");
                    try {
                        boolean fileLocalCreated = fileLocal.createNewFile();
                        if (fileLocalCreated == false) {
                            callback.onError("Local image file NOT created.");
                        } else {
                            FileOutputStream fos = new FileOutputStream(fileLocal);

                            // Use the compress method on the BitMap object to write image to the OutputStream
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            // Image file saved here.
                            callback.onSuccess(fileLocal.getAbsolutePath());
                        }

                    } catch (Exception e) { callback.onError(e.getMessage()); }
                }
            }
        };

        // Execute the task
        AsyncTask<String, Void, Bitmap> taskState = task.execute(url); // Create and execute AsyncTask

        // If we want to download sync:
        if (async == false) {
            // get() waits only for doInBackground. The file write and callback run in
            // onPostExecute, which is posted to the main thread, so when this is called on the
            // main thread they run after get returns.
            try {
                taskState.get();
            } catch (InterruptedException|ExecutionException e) {
                L.logException(e);
            }
        }
    }

    /**
     * Created in the constructor and shared with the service through onDownloadServiceCreated and
     * with PrepareDownloadAsyncTask through getOfflineDownloadPresenter.
     */
    private OfflineDownloadPresenter offlineDownloadPresenter;

    // Start download Playlist.
    public void startDownloadPlaylist(Playlist playlist) {
        // Marking, statistics and the favourite happen now; the memory check and queueing happen
        // later in tryDownloadPlaylist, after the image save and song load finish.
        addPlaylistUtil(playlist);
        addPlaylistToQueue(playlist);
        sendStatistics(playlist, false);
        FavAddUtil.getInstance().add(playlist);
    }

    // Start download Album.
    public void startDownloadAlbum(Album album) {
        addAlbumUtil(album);
        addAlbumToQueue(album);
        sendStatistics(album, false);
        FavAddUtil.getInstance().add(album);
    }

    // REMOVE ELEMENT
    public void removeFromDownload(ISong song) {
        // The overload chain defaults every flag to true: send statistics, cancel the service when
        // the queue runs empty, and notify listeners.
        removeFromDownload(song, true);
    }

    public void removeFromDownload(ISong song, boolean sendStatistic) {
        removeFromDownload(song, sendStatistic, true);
    }

    public void removeFromDownload(ISong song, boolean sendStatistic, boolean cancel) {
        removeFromDownload(song, sendStatistic, cancel, true);
    }

    /**
     * The song leaves DownloadUtil before listeners are told, so a listener that calls isInOffline
     * already gets false. It is dequeued and its download interrupted before its DB row and file
     * are deleted.
     */
    public void removeFromDownload(ISong song, boolean sendStatistic, boolean cancel, boolean sendEvent) {
        // Remove from DownloadUtil:
        DownloadUtil.getInstance().remove(song);

        if (sendEvent == true)
            onEvent(song, false);   // Send with event -notify.

        removeDownload(song, cancel);

        // Delete from DB:
        downloadAddPresenter.deleteSong(song);

        // Delete file:
        downloadAddPresenter.deleteSongFile(song);

        // Optionally send statistics:
        if (sendStatistic) {
            sendStatistics(song, true);
        }
    }

    // Cancel logic:
    private List<ISong> removeDownload(ISong song) {
        return removeDownload(song, true);
    }

    /**
     * cancel is passed on to DownloadQueue.removeFromQueue. If it is true and no undownloaded
     * elements remain, the service's download is cancelled; for example, removing the only queued
     * song leaves 0 and triggers cancelDownload. With cancel false the service is not touched even
     * when the queue is empty.
     */
    public List<ISong> removeDownload(ISong song, boolean cancel) {
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        List<ISong> removedElements = downloadQueue.removeFromQueue(song, cancel);
        interruptIfNeeded(song);

        if (cancel) {
            if (downloadQueue.getNotDownloadedElements().size() == 0) {
                cancelDownload();
            }
        }
        return removedElements;
    }

    public void removeFromDownload(List<ICheckableSong> songs) {
        removeFromDownload(songs, true);
    }

    public void removeFromDownload(List<ICheckableSong> songs, boolean cancel) {
        removeFromDownload(songs, cancel, true);
    }

    /**
     * The whole batch is dequeued first, then each song's row and file are deleted, add statistics
     * are replaced by remove statistics without a flag, and the song is unmarked. Listeners get a
     * single event for the whole list after the loop, not one per song.
     */
    public void removeFromDownload(List<ICheckableSong> songs, boolean cancel, boolean sendEvent) {
        removeDownload(songs, cancel);

        ICheckableSong[] songsArray = new ICheckableSong[songs.size()];
        int i = 0;
        for (ICheckableSong song: songs) {
            songsArray[i] = song;
            i++;
        }

        for (i = 0; i < songsArray.length; i++) {

            final ISong song = songsArray[i].getSong();

            // Delete from DB:
            downloadAddPresenter.deleteSong(song);

            // Delete file:
            downloadAddPresenter.deleteSongFile(song);

            // Send statistics:
            sendStatistics(song, true);

            // Remove from DownloadUtil:
            DownloadUtil.getInstance().remove(song);

            // Clears the array slot once its song has been handled.
            songsArray[i] = null;
        }

        if (sendEvent == true)
            onEvent(songs, false);   // Send with event -notify.
    }

    public void removeFromDownload(Playlist playlist) {
        removeFromDownload(playlist, true);
    }

    private void removeFromDownload(Playlist playlist, boolean sendStatistic) {
        removeFromDownload(playlist, sendStatistic, true);
    }

    public void removeFromDownload(Playlist playlist, boolean sendStatistic, boolean cancel) {
        removeFromDownload(playlist, sendStatistic, cancel, true);
    }

    /**
     * Only the playlist row is deleted here; unlike the single-song path, no song file is deleted
     * by this method.
     */
    public void removeFromDownload(Playlist playlist, boolean sendStatistic, boolean cancel, boolean sendEvent) {
        // Remove from DownloadUtil:
        DownloadUtil.getInstance().remove(playlist);

        if (sendEvent)
            onEvent(playlist, false);   // Send with event -notify.

        removeDownload(playlist, cancel);

        // Delete from DB:
        downloadAddPresenter.deletePlaylist(playlist);

        // Send statistics:
        if (sendStatistic) {
            sendStatistics(playlist, true);

            // The regular version is removed only when statistics are sent, and then with all
            // defaults; the call from tryDownloadPlaylist passes false and leaves it alone.
            Playlist regularPlaylist = playlist.getRegularPlaylistIfExists();
            if (regularPlaylist != null) {
                // remove the regular versions of this playlist if exists:
                removeFromDownload(regularPlaylist);
            }
        }
    }

    public void removeFromDownload(Album album) {
        removeFromDownload(album, true);
    }

    public void removeFromDownload(Album album, boolean sendStatistic) {
        removeFromDownload(album, sendStatistic, true);
    }

    public void removeFromDownload(Album album, boolean sendStatistic, boolean cancel) {
        removeFromDownload(album, sendStatistic, cancel, true);
    }

    /**
     * Same order as for playlists, with no linked regular version to follow.
     */
    public void removeFromDownload(Album album, boolean sendStatistic, boolean cancel, boolean sendEvent) {
        // Remove from DownloadUtil:
        DownloadUtil.getInstance().remove(album);

        if (sendEvent)
            onEvent(album, false);   // Send with event -notify.

        removeDownload(album, cancel);

        // Delete from DB:
        downloadAddPresenter.deleteAlbum(album);

        // Send statistics:
        if (sendStatistic)
            sendStatistics(album, true);
    }


    public List<ICheckableSong> removeDownload(List<ICheckableSong> elementsToStop) {
        return removeDownload(elementsToStop, true);
    }

    /**
     * Only the songs that the queue reports as removed are interrupted, but the list handed in is
     * what is returned.
     */
    public List<ICheckableSong> removeDownload(List<ICheckableSong> elementsToStop, boolean cancel) {
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        List<ISong> removedElements = downloadQueue.removeFromQueue(elementsToStop, cancel);
        interruptCheckableSongsIfNeeded(removedElements);
        if (cancel) {
            if (downloadQueue.getNotDownloadedElements().size() == 0) {
                cancelDownload();
            }
        }

        return elementsToStop;
    }

    private List<ISong> removeDownload(Album album) {
        return removeDownload(album, true);
    }

    private List<ISong> removeDownload(Album album, boolean cancel) {
        // The presenter's pending work for this album is dropped before its songs leave the queue.
        offlineDownloadPresenter.clearDisposable(album);
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        List<ISong> removedElements = downloadQueue.removeFromQueue(album, cancel);
        interruptIfNeeded(removedElements);
        if (cancel) {
            if (downloadQueue.getNotDownloadedElements().size() == 0) {
                cancelDownload();
            }
        }
        return removedElements;
    }

    private List<ISong> removeDownload(Playlist playlist) {
        return removeDownload(playlist, true);
    }

    private List<ISong> removeDownload(Playlist playlist, boolean cancel) {
        // The presenter's pending work for this playlist is dropped first, as for albums.
        offlineDownloadPresenter.clearDisposable(playlist);

        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        List<ISong> removedElements = downloadQueue.removeFromQueue(playlist, cancel);
        interruptIfNeeded(removedElements);
        if (cancel) {
            if (downloadQueue.getNotDownloadedElements().size() == 0) {
                cancelDownload();
            }
        }
        return removedElements;
    }

    // Send statistics.
    public void sendStatistics(CatalogItemInterface item, boolean remove) {
        // remove selects event type 10 and an add selects 52. The request runs on the internet
        // scheduler and is not awaited, so callers never see its outcome. Errors are logged by
        // doOnError and printed again by the error consumer. item must not be null, since getId is
        // called on it.
        StatisticsBody body = StatisticsBody.createDefault();
        // We change TypeId according to add/remove.
        body.setEventTypeId(remove ? 10 : 52);
        body.setEntityId(item.getId());
        body.setEntityType(item.getEntityType());
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(
                        resp -> {},
                        Throwable::printStackTrace
                );
    }

    // Cancel the download in the service, if it exists.
    public void cancelDownload() {
        // Without a service instance there is nothing to cancel, so the call does nothing.
        OfflineDownloadService offlineDownloadService = OfflineDownloadService.getInstance();
        if (offlineDownloadService == null) {
            return;
        }
        offlineDownloadService.cancelDownload();
    }

    private void addSongUtil(ISong song) {
        addSongUtil(song, true);
    }

    /**
     * Public so PrepareDownloadAsyncTask can mark songs with sendEvent false and then send one
     * batch event instead of one per song.
     */
    public void addSongUtil(ISong song, boolean sendEvent) {
        DownloadUtil.getInstance().add(song);
        if (sendEvent == true) {
            onEvent(song, true);
        }
    }

    private void addAlbumUtil(Album album) {
        DownloadUtil.getInstance().add(album);
        onEvent(album, true);
    }

    private void addPlaylistUtil(Playlist playlist) {
        DownloadUtil.getInstance().add(playlist);
        onEvent(playlist, true);
    }

    /**
     * Each overload sends only to listeners that implement the matching sub-interface. Callbacks
     * run while the HashSet is being iterated, so a listener must not add or remove listeners from
     * inside one.
     */
    public void onEvent(ISong song, boolean isOffline) {
        for (OfflineListener offlineListener: listeners) {
            if (offlineListener instanceof OfflineListener.SongOfflineListener) {
                ((OfflineListener.SongOfflineListener)offlineListener).onSongOffline(song, isOffline);
            }
        }
    }

    public void onEvent(Playlist playlist, boolean isOffline) {
        for (OfflineListener offlineListener: listeners) {
            if (offlineListener instanceof OfflineListener.PlaylistOfflineListener) {
                ((OfflineListener.PlaylistOfflineListener)offlineListener).onPlaylistOffline(playlist, isOffline);
            }
        }
    }

    public void onEvent(Album album, boolean isOffline){
        for (OfflineListener offlineListener: listeners) {
            if (offlineListener instanceof OfflineListener.AlbumOfflineListener) {
                ((OfflineListener.AlbumOfflineListener)offlineListener).onAlbumOffline(album, isOffline);
            }
        }
    }

    public void onEvent(List<ICheckableSong> songs, boolean isOffline) {
        for (OfflineListener offlineListener: listeners) {
            if (offlineListener instanceof OfflineListener.CheckableSongsOfflineListener) {
                ((OfflineListener.CheckableSongsOfflineListener)offlineListener).onCheckableSongsOffline(songs, isOffline);
            }
        }
    }

    /**
     * A marker type: only listeners that implement one of the nested sub-interfaces receive any
     * event.
     */
    public interface OfflineListener {

        interface CheckableSongsOfflineListener extends OfflineListener{
            void onCheckableSongsOffline(List<ICheckableSong> songs, boolean isOffline);
        }

        interface SongOfflineListener extends OfflineListener{
            void onSongOffline(ISong song, boolean isOffline);
        }

        interface PlaylistOfflineListener extends OfflineListener{
            void onPlaylistOffline(Playlist playlist, boolean isOffline);
        }

        public interface AlbumOfflineListener extends OfflineListener{
            void onAlbumOffline(Album album, boolean isOffline);
        }

        /** To notify listeners about song, album and playlist events */
        interface AllOfflineListener extends SongOfflineListener, AlbumOfflineListener, PlaylistOfflineListener{
        }
    }

    @Override
    public void tryDownloadSongs(List<OfflineSong> downloadElementsList) {
    }

    /**
     * Called by the presenter once the playlist's songs are known. The memory check uses that song
     * count, and on failure the playlist is unmarked and dequeued with cancel. Otherwise the
     * playlist row is written before its songs, and both are queued together.
     */
    @Override
    public void tryDownloadPlaylist(OfflinePlaylist playlist, List<OfflineSong> downloadElementsList) {
        // The count is that of the songs loaded by the presenter, so a playlist of 30 songs is
        // checked as 30 songs.
        if (!MemoryUtil.hasSpaceForMultipleSongs(downloadElementsList.size())) {
            CoreActivity.sActivity.showNotEnoughMemoryDialog();
            removeFromDownload(playlist, false);
        } else {
            offlineDownloadPresenter.clearDisposable(playlist);
            offlineDownloadPresenter.firstAddToDb(playlist);
            offlineDownloadPresenter.firstAddToDb(downloadElementsList);

            // A copy, so the queue does not share the presenter's list.
            ArrayList songs = new ArrayList(downloadElementsList);
            DownloadQueue downloadQueue = DownloadQueue.getInstance();
            boolean queueAddResult = downloadQueue.addToQueue(playlist, songs);

            if (queueAddResult) {
                startDownloadService();
            } else {
                Log.e("DOWNLOAD_DEBUG", "DownloadAddUtil.tryDownloadPlaylist: add to queue failed.");
            }
        }
    }

    @Override
    public void tryDownloadAlbum(OfflineAlbum album, List<OfflineSong> downloadElementsList) {
        if (!MemoryUtil.hasSpaceForMultipleSongs(downloadElementsList.size())) {
            CoreActivity.sActivity.showNotEnoughMemoryDialog();
            removeFromDownload(album, false);
        } else {
            offlineDownloadPresenter.clearDisposable(album);
            offlineDownloadPresenter.firstAddToDb(album);
            offlineDownloadPresenter.firstAddToDb(downloadElementsList);

            ArrayList songs = new ArrayList(downloadElementsList);
            DownloadQueue downloadQueue = DownloadQueue.getInstance();
            boolean queueAddResult = downloadQueue.addToQueue(album, songs);

            if (queueAddResult) {
                startDownloadService();
            } else {
                Log.e("DOWNLOAD_DEBUG", "DownloadAddUtil.tryDownloadAlbum: add to queue failed.");
            }
        }
    }

    /**
     * PrepareDownloadAsyncTask uses this to write DB rows and still checks the result for null.
     */
    public OfflineDownloadPresenter getOfflineDownloadPresenter() {
        return offlineDownloadPresenter;
    }
}
