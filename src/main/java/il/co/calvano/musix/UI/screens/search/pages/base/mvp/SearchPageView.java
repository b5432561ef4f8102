/*
 * Lets the presenter show and hide loading and empty the list before a new query loads.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.mvp;

import il.co.calvano.musix.UI.base.PaginationView;

import music.tele2.ru.playercore.model.SearchItem;

public interface SearchPageView extends PaginationView<SearchItem> {
    void showProgress();

    void hideProgress();

    void clearAdapter();
}
