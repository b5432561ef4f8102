package il.co.calvano.musix.UI.screens.radioList.mvp;

import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.Content;

/**
 * Paged radio list view contract, adding nothing to PaginationView of Content.
 */
public interface RadioListView extends PaginationView<Content> {
}
