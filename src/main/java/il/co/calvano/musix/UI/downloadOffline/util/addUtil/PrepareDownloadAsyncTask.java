/*
 * Prepares a batch of checkable songs for offline download. onPreExecute runs on the calling
 * thread and queues the whole batch and starts the service before any per-song work.
 * doInBackground then, for each song, marks it without notifying listeners, adds it to favourites,
 * writes its first DB row and sends add statistics. onPostExecute sends one checkable-song event
 * for the batch. The task is checked for cancellation before each song, and a cancelled task skips
 * onPostExecute, so no event is sent.
 */
package il.co.calvano.musix.UI.downloadOffline.util.addUtil;

import android.os.AsyncTask;
import android.util.Log;

import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.downloadService.mvp.OfflineDownloadPresenter;
import il.co.calvano.musix.UI.utilsFav.addRemove.FavAddUtil;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class PrepareDownloadAsyncTask extends AsyncTask<Void, Void, Void> {

    private List<ICheckableSong> checkableSongs;

    public PrepareDownloadAsyncTask(List<ICheckableSong> checkableSongs) {
        super();
        this.checkableSongs = checkableSongs;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Log.i("DOWNLOAD_DEBUG", "PrepareDownloadAsyncTask.doInBackground");

        DownloadAddUtil downloadAddUtil = DownloadAddUtil.getInstance();
        // Iterate over a snapshot of all the elements:
        for (Object element: checkableSongs.toArray()) {
            // Checked once per song, so a song whose work has started is always finished before
            // the task stops.
            if(isCancelled()) {
                // Preparation cancelled:
                Log.i("DOWNLOAD_DEBUG", "PrepareDownloadAsyncTask.doInBackground: CANCELED");
                return null;
            }

            final ISong song = ((ICheckableSong) element).getSong();

            // Add SongUtil without notify listeners:
            downloadAddUtil.addSongUtil(song, false);

            // Add to favourites:
            FavAddUtil.getInstance().add(song);

            // Add to DB for first time:
            OfflineDownloadPresenter offlineDownloadPresenter = downloadAddUtil.getOfflineDownloadPresenter();
            if (offlineDownloadPresenter != null) {
                offlineDownloadPresenter.firstAddToDb(song);
            }

            // Send statistics:
            downloadAddUtil.sendStatistics(song, false);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("DOWNLOAD_DEBUG", "PrepareDownloadAsyncTask.onPreExecute");
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        // If the queue refuses the batch the service is not started, but doInBackground still
        // marks and records every song.
        if (downloadQueue.addToQueue(checkableSongs)) {
            DownloadAddUtil.getInstance().startDownloadService();
        } else { Log.e("DOWNLOAD_DEBUG", "PrepareDownloadAsyncTask.onPreExecute: add to queue failed."); }
    }

    @Override
    protected void onPostExecute(Void param) {
        Log.i("DOWNLOAD_DEBUG", "PrepareDownloadAsyncTask.onPostExecute");
        super.onPostExecute(param);
        DownloadAddUtil.getInstance().onEvent(checkableSongs, true);
    }
}
