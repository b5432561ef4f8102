/*
 * The delete presenter's view, which adds no callbacks to BaseView.
 */
package il.co.calvano.musix.UI.downloadOffline.util.addUtil.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface DownloadAddView extends BaseView {
}
