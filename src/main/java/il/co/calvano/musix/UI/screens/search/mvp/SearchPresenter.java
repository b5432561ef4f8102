/*
 * Coordinates the search screen: it keeps the last query, tells the view whether input is empty,
 * and pushes the query to one presenter per result page. Page presenters are created lazily by
 * getPagePresenter and cached in a SparseArray keyed by SearchPageTypes. onTextChanged forwards
 * each new query to every cached presenter, and onDestroy tears them all down. The ALL presenter
 * wraps the four single-type presenters, so those instances are shared between their own tabs and
 * the combined tab.
 */
package il.co.calvano.musix.UI.screens.search.mvp;

import android.text.TextUtils;
import android.util.SparseArray;

import il.co.calvano.musix.UI.screens.search.pages.SearchPageTypes;
import il.co.calvano.musix.UI.screens.search.pages.album.mvp.SearchAlbumPresenter;
import il.co.calvano.musix.UI.screens.search.pages.all.mvp.SearchAllPresenter;
import il.co.calvano.musix.UI.screens.search.pages.artist.mvp.SearchArtistPresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;
import il.co.calvano.musix.UI.screens.search.pages.playlist.mvp.SearchPlaylistPresenter;
import il.co.calvano.musix.UI.screens.search.pages.song.mvp.SearchSongPresenter;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchView, SearchModel> {

    /**
     * Last query seen, given to each page presenter as its request; it is null until the first
     * onTextChanged.
     */
    private String oldRequestString;
    private SparseArray<SearchPageBasePresenter> pagePresenters = new SparseArray<>();

    public SearchPresenter(SearchView view) {
        super(new SearchModel(), view);
    }

    /**
     * Replays the stored query to the view: a non-empty one calls onStartInput then setText, and a
     * null or empty one calls onEmptyInput.
     */
    public void updateText() {
        if (!TextUtils.isEmpty(oldRequestString)) {
            if (view != null) {
                view.onStartInput();
                view.setText(oldRequestString);
            }
        } else {
            view.onEmptyInput();
        }
    }

    public void onTextChanged(String newText) {
        // A repeat of the same non-null text is ignored, so the page presenters are not
        // re-queried; null never matches, so null after null still passes.
        if (newText != null && oldRequestString != null && newText.equals(oldRequestString)) {
            return;
        }
        oldRequestString = newText;
        if (TextUtils.isEmpty(newText)) {
            if (view != null) {
                view.onEmptyInput();
            }
        } else {
            if (view != null) {
                view.onStartInput();
            }
        }
        notifyPresenters();
    }


    /**
     * Only presenters already created are notified; ones made later get the query from
     * getPagePresenter instead.
     */
    private void notifyPresenters() {
        for (int i = 0; i < pagePresenters.size(); i++) {
            SearchPageBasePresenter batchBasePresenter = pagePresenters.valueAt(i);
            batchBasePresenter.setRequest(oldRequestString);
        }
    }

    public SearchPageBasePresenter getPagePresenter(@SearchPageTypes int pageNumber) {
        SearchPageBasePresenter presenter = pagePresenters.get(pageNumber);
        if (presenter == null) {
            switch (pageNumber) {
                // Building ALL first creates or reuses the album, artist, song and playlist
                // presenters, so asking for ALL before the single tabs still leaves one instance
                // of each.
                case SearchPageTypes.ALL:
                    // the "all" page delegates to the presenters of the other pages
                    presenter = new SearchAllPresenter((SearchAlbumPresenter) getPagePresenter(SearchPageTypes.ALBUM),
                            (SearchArtistPresenter) getPagePresenter(SearchPageTypes.ARTIST),
                            (SearchSongPresenter) getPagePresenter(SearchPageTypes.SONG),
                            (SearchPlaylistPresenter) getPagePresenter(SearchPageTypes.PLAYLIST));
                    pagePresenters.put(pageNumber, presenter);
                    break;
                case SearchPageTypes.SONG:
                    presenter = new SearchSongPresenter();
                    pagePresenters.put(pageNumber, presenter);
                    break;
                case SearchPageTypes.ALBUM:
                    presenter = new SearchAlbumPresenter();
                    pagePresenters.put(pageNumber, presenter);
                    break;
                case SearchPageTypes.PLAYLIST:
                    presenter = new SearchPlaylistPresenter();
                    pagePresenters.put(pageNumber, presenter);
                    break;
                case SearchPageTypes.ARTIST:
                    presenter = new SearchArtistPresenter();
                    pagePresenters.put(pageNumber, presenter);
                    break;
            }
        }
        // The current query is set on every lookup, cached or new, so a page attached later starts
        // from the latest text.
        presenter.setRequest(oldRequestString);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys every cached page presenter, including the ones wrapped by the ALL presenter.
        for (int i = 0; i < pagePresenters.size(); i++) {
            SearchPageBasePresenter batchBasePresenter = pagePresenters.valueAt(i);
            batchBasePresenter.onDestroy();
        }

    }


}
