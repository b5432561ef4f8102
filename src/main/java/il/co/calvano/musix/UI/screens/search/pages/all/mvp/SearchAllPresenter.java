/*
 * Presenter for the combined search page. It loads one page, passing SECTION_ITEMS_COUNT as the
 * size: history when the query is empty, search results otherwise. It routes a picked item to the
 * single-type presenter for that item's kind. clearAllHistory cancels running loads, clears
 * history on the server and then refreshes the view.
 */
package il.co.calvano.musix.UI.screens.search.pages.all.mvp;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.search.pages.album.mvp.SearchAlbumPresenter;
import il.co.calvano.musix.UI.screens.search.pages.artist.mvp.SearchArtistPresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;
import il.co.calvano.musix.UI.screens.search.pages.playlist.mvp.SearchPlaylistPresenter;
import il.co.calvano.musix.UI.screens.search.pages.song.mvp.SearchSongPresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

public class SearchAllPresenter extends SearchPageBasePresenter<SearchItem, SearchAllModel> {

    /**
     * Size passed for each load, for history and search alike.
     */
    private static final int SECTION_ITEMS_COUNT = 5;

    private SearchAlbumPresenter mAlbumPresenter;
    private SearchArtistPresenter mArtistPresenter;
    private SearchSongPresenter mSongPresenter;
    private SearchPlaylistPresenter mPlaylistPresenter;

    public SearchAllPresenter(SearchAlbumPresenter albumPresenter,
                              SearchArtistPresenter artistPresenter,
                              SearchSongPresenter songPresenter,
                              SearchPlaylistPresenter playlistPresenter) {
        super(new SearchAllModel(), null);
        this.mAlbumPresenter = albumPresenter;
        this.mArtistPresenter = artistPresenter;
        this.mSongPresenter = songPresenter;
        this.mPlaylistPresenter = playlistPresenter;
    }

    @Override
    protected PaginationTool.Builder<List<SearchItem>> getPaginationObservable(RecyclerView recyclerView) {
        // only a single page is loaded; later pages are empty
        if (TextUtils.isEmpty(mQuery)) {
            // The choice between history and search is fixed when the builder is made; the search
            // branch still reads mQuery each time it loads.
            return PaginationTool.<List<SearchItem>>buildPagingObservable(recyclerView, page -> {
                // Any page number other than 0 yields an empty list without a network call.
                if (page != 0) {
                    return Observable.just(new ArrayList<>());
                } else {
                    return model.getHistory(0, SECTION_ITEMS_COUNT);
                }
            });
        } else {
            return PaginationTool.<List<SearchItem>>buildPagingObservable(recyclerView, page -> {
                if (page != 0) {
                    return Observable.just(new ArrayList<>());
                } else {
                    return model.getItems(0, SECTION_ITEMS_COUNT, mQuery);
                }
            });
        }

    }


    @Override
    public void addRs(SearchItem item) {
        // dispatch to the page presenter matching the item's view type
        switch (item.getSearchType()) {
            // Each cast relies on the item's search type matching its class; headers and other
            // types match no case and are ignored.
            case SearchAdapterItemType.SONG:
                mSongPresenter.addRs((Song) item);
                break;
            case SearchAdapterItemType.ALBUM:
                mAlbumPresenter.addRs((Album) item);
                break;
            case SearchAdapterItemType.ARTIST:
                mArtistPresenter.addRs((Artist) item);
                break;
            case SearchAdapterItemType.PLAYLIST:
                mPlaylistPresenter.addRs((Playlist) item);
                break;
        }
    }

    public void clearAllHistory() {
        // Disposing cancels every load this presenter started; a disposed CompositeDisposable
        // disposes anything added later, hence the new one.
        subscriptions.dispose();
        subscriptions = new CompositeDisposable();
        // Runs the delete on the internet scheduler and calls updateView on the main thread once
        // the server confirms; failures are logged and printed, and the view is not refreshed.
        model.clearAllRsItems()
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(deleteResponse -> updateView(),
                        Throwable::printStackTrace);
    }

}
