/*
 * Base view contract shared by the offline list screens.
 */
package il.co.calvano.musix.UI.screens.offline.base;

import il.co.calvano.musix.UI.base.PaginationView;

public interface OfflineBaseView<T> extends PaginationView<T> {
}
