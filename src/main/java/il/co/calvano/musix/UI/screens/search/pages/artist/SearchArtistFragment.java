/*
 * Artist page of the search screen: it reuses the shared search-page fragment for list, progress
 * and clicks, but takes its presenter from the parent search fragment instead of building its own.
 */
package il.co.calvano.musix.UI.screens.search.pages.artist;

import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.artist.mvp.SearchArtistPresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseFragment;

public class SearchArtistFragment extends SearchBaseFragment<Artist, SearchArtistPresenter> {
    public static SearchArtistFragment newInstance() {
        return new SearchArtistFragment();
    }

    @Override
    protected SearchArtistPresenter initPresenter() {
        // Requires the parent fragment to be a SearchFragment whose page presenter at index 4 is a
        // SearchArtistPresenter; if either is wrong, a cast throws ClassCastException.
        return (SearchArtistPresenter) ((SearchFragment) getParentFragment()).getPagePresenter(4);
    }
}
