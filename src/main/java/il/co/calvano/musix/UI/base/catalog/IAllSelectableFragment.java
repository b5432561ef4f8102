/*
 * Lets a screen report and set its select-all state from outside.
 */
package il.co.calvano.musix.UI.base.catalog;

public interface IAllSelectableFragment {
    boolean isAllSelected();
    void onSelectListUpdated(boolean isSelectAll);
}
