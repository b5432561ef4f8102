/*
 * Presenter for the playlist search page, built over a SearchPlaylistModel whose history list gets
 * no header.
 */
package il.co.calvano.musix.UI.screens.search.pages.playlist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;

public class SearchPlaylistPresenter extends SearchPageBasePresenter<Playlist, SearchPlaylistModel> {

    public SearchPlaylistPresenter() {
        super(new SearchPlaylistModel(), null);
    }
}
