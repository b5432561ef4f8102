package il.co.calvano.musix.UI.custom.pagination;

import il.co.calvano.musix.UI.base.PaginationView;

/**
 * Presenter that provides a PaginationView.
 */
public interface IPaginationPresenter {
    PaginationView getPaginationView();
}
