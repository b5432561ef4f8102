/*
 * Album page presenter whose behavior all comes from SearchPageBasePresenter, built with a new
 * SearchAlbumModel and no view.
 */
package il.co.calvano.musix.UI.screens.search.pages.album.mvp;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;

public class SearchAlbumPresenter extends SearchPageBasePresenter<Album, SearchAlbumModel> {

    public SearchAlbumPresenter() {
        super(new SearchAlbumModel(), null);
    }

}
