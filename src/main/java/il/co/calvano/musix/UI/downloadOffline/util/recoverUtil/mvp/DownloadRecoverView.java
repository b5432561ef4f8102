/*
 * The callback that tells the recover view recovery is done, so the implementer can release its
 * presenter.
 */
package il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface DownloadRecoverView extends BaseView {
    void onRecovered();
}
