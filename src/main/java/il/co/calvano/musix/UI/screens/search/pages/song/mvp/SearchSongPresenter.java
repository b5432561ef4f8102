/*
 * Presenter for the song search page over a SearchSongModel, constructed so its history has no
 * header.
 */
package il.co.calvano.musix.UI.screens.search.pages.song.mvp;

import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;

import music.tele2.ru.playercore.model.ISong;

public class SearchSongPresenter extends SearchPageBasePresenter<ISong, SearchSongModel> {

    public SearchSongPresenter() {
        super(new SearchSongModel(), null);
    }

}
