/*
 * Combined search tab showing every result type together. Its presenter comes from the parent
 * SearchFragment, and clearAll wipes the whole recent-search history rather than one type.
 */
package il.co.calvano.musix.UI.screens.search.pages.all;

import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.SearchPageTypes;
import il.co.calvano.musix.UI.screens.search.pages.all.mvp.SearchAllPresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseFragment;

import music.tele2.ru.playercore.model.SearchItem;

public class SearchAllFragment extends SearchBaseFragment<SearchItem, SearchAllPresenter> {

    public SearchAllFragment() {
        super();
    }

    public static SearchAllFragment newInstance() {
        return new SearchAllFragment();
    }

    @Override
    protected SearchAllPresenter initPresenter() {
        return (SearchAllPresenter) ((SearchFragment) getParentFragment()).getPagePresenter(SearchPageTypes.ALL);
    }

    @Override
    public void clearAll() {
        // Goes through the presenter, which cancels running loads before asking the server to
        // clear history.
        presenter.clearAllHistory();
    }

}
