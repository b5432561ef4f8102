/*
 * Album tab of the search screen. It relies on SearchBaseFragment for loading and display, and
 * only supplies its presenter, which it takes from the parent SearchFragment by page type rather
 * than creating one.
 */
package il.co.calvano.musix.UI.screens.search.pages.album;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.SearchPageTypes;
import il.co.calvano.musix.UI.screens.search.pages.album.mvp.SearchAlbumPresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseFragment;

public class SearchAlbumFragment extends SearchBaseFragment<Album, SearchAlbumPresenter> {

    public SearchAlbumFragment() {
        super();
    }

    @Override
    protected SearchAlbumPresenter initPresenter() {
        // The fragment must be nested inside a SearchFragment, or the cast fails.
        return (SearchAlbumPresenter) ((SearchFragment) getParentFragment()).getPagePresenter(SearchPageTypes.ALBUM);
    }

    public static SearchAlbumFragment newInstance() {
        return new SearchAlbumFragment();
    }

}
