/*
 * Callback that a sort dialog's target fragment implements; it receives null for date order or
 * SortTypes.NAME for name order.
 */
package il.co.calvano.musix.UI.sortMenu;

public interface SortMenuListener {
    void changeSortType(String type);
}
