/*
 * Presenter for the artist search page: it plugs a new non-parent SearchArtistModel into the
 * shared page presenter and passes null as its second argument.
 */
package il.co.calvano.musix.UI.screens.search.pages.artist.mvp;

import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;

import music.tele2.ru.playercore.model.IArtist;

public class SearchArtistPresenter extends SearchPageBasePresenter<IArtist, SearchArtistModel> {
    public SearchArtistPresenter() {
        super(new SearchArtistModel(), null);
    }
}
