/*
 * Callbacks the pagination presenter uses: onDownload before a load starts and onDownloaded when a
 * page arrives.
 */
package il.co.calvano.musix.UI.base;

public interface BasePaginationProgressView {
    void onDownload();
    void onDownloaded();
}
