/*
 * Restarts downloads left unfinished by creating a recover presenter with itself as the view.
 * After onRecovered the presenter is destroyed and the field is nulled, so recover() must not be
 * called again on this instance.
 */
package il.co.calvano.musix.UI.downloadOffline.util.recoverUtil;

import android.util.Log;

import il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.mvp.DownloadRecoverPresenter;
import il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.mvp.DownloadRecoverView;

public class DownloadRecoverUtil implements DownloadRecoverView {
    private DownloadRecoverPresenter downloadRecoverPresenter;

    public DownloadRecoverUtil() {
        downloadRecoverPresenter = new DownloadRecoverPresenter(this);
    }

    public void recover() {
        Log.i("DOWNLOAD_DEBUG", "DownloadRecoverUtil.recover START");

        downloadRecoverPresenter.recoverDownload();
    }

    @Override
    public void onRecovered() {
        // The presenter is torn down before the reference is dropped, so its work is released
        // before this util lets go of it.
        downloadRecoverPresenter.onDestroy();
        downloadRecoverPresenter = null;
    }
}
