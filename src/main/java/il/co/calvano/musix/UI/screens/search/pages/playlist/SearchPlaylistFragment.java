/*
 * Playlist page of the search screen: it creates no presenter of its own and instead takes the one
 * the parent search fragment keeps for this page, so the page and its parent share search state.
 */
package il.co.calvano.musix.UI.screens.search.pages.playlist;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.base.SearchBaseFragment;
import il.co.calvano.musix.UI.screens.search.pages.playlist.mvp.SearchPlaylistPresenter;

public class SearchPlaylistFragment extends SearchBaseFragment<Playlist, SearchPlaylistPresenter> {

    public static SearchPlaylistFragment newInstance () {
        return new SearchPlaylistFragment();
    }

    /**
     * The fragment must sit inside a SearchFragment; with any other parent the cast throws
     * ClassCastException.
     */
    @Override
    protected SearchPlaylistPresenter initPresenter() {
        // page 3 is the playlist page of the parent search screen
        return (SearchPlaylistPresenter) ((SearchFragment)getParentFragment()).getPagePresenter(3);
    }
}
