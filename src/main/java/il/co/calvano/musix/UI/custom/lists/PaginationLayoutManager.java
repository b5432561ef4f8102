/*
 * Lets paging code ask a layout manager for its last visible item position without depending on a
 * concrete class.
 */
package il.co.calvano.musix.UI.custom.lists;

public interface PaginationLayoutManager {
    int findLastVisibleItemPosition();
}
