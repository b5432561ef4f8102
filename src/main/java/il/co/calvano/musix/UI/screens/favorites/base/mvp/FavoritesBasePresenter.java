/*
 * Adds favorites-specific loading to the pagination presenter. Page requests go through
 * getRequest, which returns an empty page once a short page has been seen and otherwise defers to
 * the subclass's getRequestFromApi. Shuffle fetches up to PAGE_LIMIT songs with the current
 * search, sort and direction in one request, shuffles them, and hands them to the view's
 * attachShuffleSongs.
 */
package il.co.calvano.musix.UI.screens.favorites.base.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPaging;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FavoritesBasePresenter<T, S extends FavoritesBaseView<T>, M extends FavoritesBaseModel<T>>
        extends BasePaginationPresenter<T, S, M> {

    private final static Integer PAGE_LIMIT = 10000;

    public FavoritesBasePresenter(M model, S view) {
        super(model, view);
    }

    @Override
    protected Observable<Pair<List<T>, Integer>> getRequest(int start, int limit) {
        // A start inside a page means the last page came short, so the list has ended.
        if (start % limit != 0) return Observable.just(new Pair<>(new ArrayList<>(), totalCount));
        // With a limit of 20, a start of 40 divides evenly and is fetched. A start of 35, reached
        // after a page of 15, returns an empty list. The limit must not be zero, or the remainder
        // throws.
        return getRequestFromApi(start, limit);
    }

    public void getShuffleSongs() {
        Disposable favoriteSongsDisposable = model.getPlayAll(searchWord, sortColumn, 0, PAGE_LIMIT, isAscending)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .map(SongPackage::getItems)
                .map(songs -> {
                    // This runs after observeOn, so on the Android thread, and it reorders the
                    // list returned by getItems in place.
                    Collections.shuffle(songs);
                    return songs;
                })
                .subscribe(songs -> view.attachShuffleSongs(songs),
                        L::logException
                );
        subscriptions.add(favoriteSongsDisposable);
    }

    public SongPagingMapper provideMapperShuffle() {
        // searchWord and sortColumn are read each time the mapper runs, not when it is created, so
        // later filter changes apply to it.
        return (SongPaging paging) -> model
                .getPlayAll(searchWord, sortColumn, paging.offset, PAGE_LIMIT, isAscending)
                .map(SongPackage::getItems);
    }

    public abstract Observable<Pair<List<T>, Integer>> getRequestFromApi(int start, int limit);
}
