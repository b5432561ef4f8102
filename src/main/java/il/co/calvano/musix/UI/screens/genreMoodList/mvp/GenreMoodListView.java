/*
 * Paginated view contract for Content items, adding nothing of its own.
 */
package il.co.calvano.musix.UI.screens.genreMoodList.mvp;

import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.Content;

public interface GenreMoodListView extends PaginationView<Content> {
}
