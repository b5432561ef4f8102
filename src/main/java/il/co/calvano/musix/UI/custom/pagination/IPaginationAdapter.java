/*
 * Lets callers set and read whether an adapter's loading row is shown.
 */
package il.co.calvano.musix.UI.custom.pagination;

public interface IPaginationAdapter {

    void showLoader(boolean isShowLoader);
    boolean isShowingLoader();

}
