/*
 * Shared instance from getInstance that implements the listener interface itself and passes each
 * callback on to every registered listener, so code that raises download events only needs this
 * container. Dispatch and registration both lock listenerSync, so an add or remove from another
 * thread waits until a broadcast already in progress has finished. Every callback except
 * onDownloading first writes a line to the Android log with the current listener count.
 */
package il.co.calvano.musix.UI.downloadOffline;

import android.util.Log;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.List;
import java.util.Set;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class DownloadListenerContainer implements DownloadListener {

    private static DownloadListenerContainer downloadListenerContainer;
    /**
     * A set keeps one entry even when the same listener is added twice. The order in which
     * listeners are called is not defined.
     */
    private final Set<DownloadListener> downloadListeners  = new CopyOnWriteArraySet<>();
    /**
     * CopyOnWriteArraySet already iterates over a snapshot; this lock also makes whole broadcasts
     * and registration calls run one at a time.
     */
    private final Object listenerSync = new Object();

    /**
     * Creates the instance lazily on the first call, under the class lock.
     */
    public static synchronized DownloadListenerContainer getInstance() {
        if (downloadListenerContainer == null)
            downloadListenerContainer = new DownloadListenerContainer();

        return downloadListenerContainer;
    }

    @Override
    public void onDownloadStarted() {
        // The count is read before the lock is taken, so it can differ from the number of
        // listeners the loop then calls.
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloadStarted: listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            // Listeners are called while the lock is held. The lock is reentrant, so a listener
            // that adds or removes listeners from inside a callback changes the set, while this
            // loop goes over a snapshot taken when it began.
            for (DownloadListener downloadListener : downloadListeners) {
                // A listener that throws stops the loop, so later listeners miss this event and
                // the exception reaches the caller.
                downloadListener.onDownloadStarted();
            }
        }
    }

    @Override
    public void onDownloading(ISong song, int downloadPercent) {
        // Unlike the other callbacks this one writes no log line, and song and percent are passed
        // on unchanged with no range check.
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloading(song, downloadPercent);
            }
        }
    }

    @Override
    public void onDownloaded(ISong song) {
        // song.getId() is called for the log, so a null song throws here before any listener is
        // notified; the Playlist and Album overloads behave the same way.
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloaded.Song: " + song.getId() + ", listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloaded(song);
            }
        }
    }

    @Override
    public void onDownloaded(Playlist playlist) {
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownload.Playlist: " + playlist.getType() + " " + playlist.getId() + ", listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloaded(playlist);
            }
        }
    }

    @Override
    public void onDownloaded(Album album) {
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloaded.Album: " + album.getId() + ", listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloaded(album);
            }
        }
    }

    @Override
    public void onDownloaded(List<ICheckableSong> checkableSongs) {
        // Only the listener count is logged, so a null list reaches the listeners unchanged.
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloaded.checkableSongs: listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloaded(checkableSongs);
            }
        }
    }

    @Override
    public void onDownloadedAll() {
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloadedAll: listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloadedAll();
            }
        }
    }

    @Override
    public void onDownloadCanceling() {
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloadCanceling: listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloadCanceling();
            }
        }
    }

    @Override
    public void onDownloadCanceled() {
        Log.i("DOWNLOAD_DEBUG", "DownloadListener.onDownloadCanceled: listeners count " + downloadListeners.size());
        synchronized (listenerSync) {
            for (DownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloadCanceled();
            }
        }
    }

    /**
     * The container holds a strong reference to each listener until removeListener is called with
     * it; adding the container to itself would make every broadcast call itself without end.
     */
    public void addListener(DownloadListener downloadListener) {
        synchronized (listenerSync) {
            downloadListeners.add(downloadListener);
        }
    }

    public void removeListener(DownloadListener downloadListener) {
        synchronized (listenerSync) {
            // Removal goes by equals on the set, so the added instance must be passed; removing an
            // absent listener does nothing.
            downloadListeners.remove(downloadListener);
        }
    }
}
