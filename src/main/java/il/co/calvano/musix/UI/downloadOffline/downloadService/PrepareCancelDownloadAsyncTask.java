/*
 * Cancels all pending offline downloads across the `AsyncTask` phases. `onPreExecute`, on the main
 * thread, tells listeners that canceling has started, clears the presenter's disposables and
 * interrupts the service. `doInBackground` removes each not-yet-downloaded queue element from
 * download and publishes it, and `onProgressUpdate` fires the matching per-element event on the
 * main thread. `onPostExecute` clears the queue, reports the cancellation and ends the service
 * through the cancel action.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadService;

import android.os.AsyncTask;

import il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.CheckableSongsElementToDownload;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.ElementToDownload;
import il.co.calvano.musix.UI.downloadOffline.downloadService.mvp.OfflineDownloadPresenter;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class PrepareCancelDownloadAsyncTask extends AsyncTask<Void, Object, Void> {

    @Override
    protected Void doInBackground(Void... voids) {
        // Each removal call passes false for all of its flags; the matching UI events are sent
        // separately through `publishProgress`.
        List<ElementToDownload> notDownloadedElements = DownloadQueue.getInstance().getNotDownloadedElements();
        DownloadAddUtil downloadAddUtil = DownloadAddUtil.getInstance();

        for (ElementToDownload elementToDownload : notDownloadedElements) {
            Object element = elementToDownload.getElement();
            if (element instanceof ISong) {
                downloadAddUtil.removeFromDownload((ISong) element, false, false, false);
            } else if (element instanceof Album) {
                downloadAddUtil.removeFromDownload((Album) element, false, false, false);
            } else if (element instanceof Playlist) {
                downloadAddUtil.removeFromDownload((Playlist) element, false, false, false);
            } else if (elementToDownload instanceof CheckableSongsElementToDownload) {
                downloadAddUtil.removeFromDownload((List<ICheckableSong>) element, false, false);
            }
            publishProgress(element);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        DownloadAddUtil downloadAddUtil = DownloadAddUtil.getInstance();
        // `publishProgress` is always given exactly one element, so only `values[0]` is read.
        Object element = values[0];
        if (element instanceof ISong) {
            downloadAddUtil.onEvent((ISong) element, false);
        } else if (element instanceof Album) {
            downloadAddUtil.onEvent((Album) element, false);
        } else if (element instanceof Playlist) {
            downloadAddUtil.onEvent((Playlist) element, false);
        } else if (element instanceof List) {
            downloadAddUtil.onEvent((List<ICheckableSong>) element, false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // No null check here, so this task depends on the service instance existing;
        // `OfflineDownloadService.cancelDownload` checks that before executing it.
        OfflineDownloadService offlineDownloadService = OfflineDownloadService.getInstance();
        DownloadListenerContainer downloadListenerContainer = offlineDownloadService.getDownloadListenerContainer();
        downloadListenerContainer.onDownloadCanceling();

        OfflineDownloadPresenter presenter = offlineDownloadService.getPresenter();
        presenter.clearAllDisposable();
        offlineDownloadService.interrupt();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The queue is cleared only after every background removal has run; the service may
        // already be released by now, hence the null check below.
        DownloadQueue.getInstance().clear();
        OfflineDownloadService offlineDownloadService = OfflineDownloadService.getInstance();
        if (offlineDownloadService != null) {
            DownloadListenerContainer downloadListenerContainer = offlineDownloadService.getDownloadListenerContainer();
            downloadListenerContainer.onDownloadCanceled();

            offlineDownloadService.performAction(OfflineDownloadService.ACTION_DOWNLOAD_CANCEL);
        }
    }
}
