/*
 * Song page of the search screen: rather than building a presenter, it borrows the one the parent
 * search fragment keeps for this page, so both act on the same search state.
 */
package il.co.calvano.musix.UI.screens.search.pages.song;

import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseFragment;
import il.co.calvano.musix.UI.screens.search.pages.song.mvp.SearchSongPresenter;

public class SearchSongFragment extends SearchBaseFragment<Song, SearchSongPresenter> {
    public static SearchSongFragment newInstance () {
        return new SearchSongFragment();
    }

    /**
     * Works only when the parent is a SearchFragment; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    protected SearchSongPresenter initPresenter() {
        // page 1 is the song page of the parent search screen
        return (SearchSongPresenter) ((SearchFragment)getParentFragment()).getPagePresenter(1);
    }
}
