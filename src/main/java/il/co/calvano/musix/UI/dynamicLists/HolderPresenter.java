/*
 * Presenter contract: getData receives the requesting HolderView, and onDestroy is a teardown
 * hook.
 */
package il.co.calvano.musix.UI.dynamicLists;

public interface HolderPresenter<T> {
    void getData(HolderView<T> holderView);
    void onDestroy();
}
