/*
 * Recently played view contract; it adds nothing to PaginationView.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp;

import il.co.calvano.musix.UI.base.PaginationView;

public interface RpBaseView<T> extends PaginationView<T> {
}
