package il.co.calvano.musix.UI.custom.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.lists.PaginationLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;

/**
 * Loads the pages of a list as the user scrolls it. The first page (offset 0) is asked for as soon
 * as the paging observable is subscribed. Each next one is asked for when the user scrolls to
 * within a few rows of the last loaded item, with the offset being the number of items loaded so
 * far. Pages load on the background pool and arrive on the main thread. An empty page, or the
 * last page over again, ends paging; an empty page is passed on only when it is the first, so the
 * view learns that there is no data.
 * <p>
 * Layout passes do not ask for pages, only the user's scrolling does: a list shown whole inside
 * another list (like the three songs of the artist page) stays at its first page.
 */
public class PaginationTool<T> {

    /**
     * How many rows before the last loaded item the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView recyclerView;
    private final PagingListener<T> pagingListener;
    private final int emptyListCount;
    private final boolean once;

    private PaginationTool(RecyclerView recyclerView, PagingListener<T> pagingListener,
                           int emptyListCount, boolean once) {
        this.recyclerView = recyclerView;
        this.pagingListener = pagingListener;
        this.emptyListCount = emptyListCount;
        this.once = once;
    }

    public static <T> Builder<T> buildPagingObservable(RecyclerView recyclerView,
                                                       PagingListener<T> pagingListener) {
        return new Builder<>(recyclerView, pagingListener);
    }

    /**
     * Must be subscribed on the main thread, since it listens to the list's scrolling. The
     * presenter's adapter, when there is one, shows its loader while a later page loads.
     * Disposing stops listening and drops a page in flight. A failed page ends the stream with
     * its error.
     */
    public Observable<T> getPagingObservable(IPaginationPresenter presenter) {
        return Observable.create(emitter -> new Paging(emitter, presenter).start());
    }

    /**
     * The state of one subscription. It is only touched on the main thread.
     */
    private class Paging extends RecyclerView.OnScrollListener {

        private final ObservableEmitter<T> emitter;
        private final IPaginationPresenter presenter;
        private int loadedCount = 0;
        private T lastPage;
        private boolean loading = false;
        private Disposable pageDisposable;

        Paging(ObservableEmitter<T> emitter, IPaginationPresenter presenter) {
            this.emitter = emitter;
            this.presenter = presenter;
        }

        void start() {
            if (!once) {
                recyclerView.addOnScrollListener(this);
            }
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    recyclerView.removeOnScrollListener(Paging.this);
                    if (pageDisposable != null) {
                        pageDisposable.dispose();
                    }
                }
            });
            requestPage();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if ((dx != 0 || dy != 0) && isNearEnd()) {
                requestPage();
            }
        }

        /**
         * Header rows come before the items, so the last loaded item is row
         * headers + loadedCount - 1.
         */
        private boolean isNearEnd() {
            int lastVisible = findLastVisibleItemPosition();
            if (lastVisible < 0) {
                return false;
            }
            int lastItemRow = getEmptyListCount() + loadedCount - 1;
            return lastVisible >= lastItemRow - VISIBLE_THRESHOLD;
        }

        private int findLastVisibleItemPosition() {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (layoutManager instanceof PaginationLayoutManager) {
                return ((PaginationLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            return -1;
        }

        /**
         * An adapter that counts its own header rows knows them best; otherwise the count given
         * to the builder is used.
         */
        private int getEmptyListCount() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof EmptyListCountGetter) {
                return ((EmptyListCountGetter) adapter).getEmptyListCount();
            }
            return emptyListCount;
        }

        /**
         * Only one page loads at a time, and each offset is asked for once: the offset only grows
         * when a page with items arrives.
         */
        private void requestPage() {
            if (loading || emitter.isDisposed()) {
                return;
            }
            loading = true;
            final int offset = loadedCount;
            if (offset > 0) {
                showLoader(true);
            }
            pageDisposable = Observable.defer(() -> pagingListener.onNextPage(offset))
                    .subscribeOn(Schedulers.from(BackgroundExecutor.getSafeBackgroundExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(page -> onPage(offset, page), emitter::tryOnError);
        }

        private void onPage(int offset, T page) {
            loading = false;
            int size = page instanceof Collection ? ((Collection) page).size() : 0;
            // The callers turn the offset into a page number, so after a short last page they
            // ask for that page again: an empty page or a repeat of the last one is the end.
            if (offset > 0 && (size == 0 || page.equals(lastPage))) {
                // The end of the list: nothing new to show, so only the loader is turned off.
                showLoader(false);
                emitter.onComplete();
                return;
            }
            lastPage = page;
            loadedCount += size;
            emitter.onNext(page);
            if (size == 0 || once) {
                emitter.onComplete();
            }
        }

        private void showLoader(boolean isShowLoader) {
            PaginationView paginationView = presenter.getPaginationView();
            if (paginationView != null && paginationView.getPaginationAdapter() != null) {
                paginationView.getPaginationAdapter().showLoader(isShowLoader);
            }
        }
    }

    public static class Builder<T> {

        private final RecyclerView recyclerView;
        private final PagingListener<T> pagingListener;
        private int emptyListCount = 0;
        private boolean once = false;

        private Builder(RecyclerView recyclerView, PagingListener<T> pagingListener) {
            if (recyclerView == null) {
                throw new PagingException("null recyclerView");
            }
            if (pagingListener == null) {
                throw new PagingException("null pagingListener");
            }
            this.recyclerView = recyclerView;
            this.pagingListener = pagingListener;
        }

        /**
         * The number of rows before the items that are not items, like headers.
         */
        public Builder<T> setEmptyListCount(int emptyListCount) {
            this.emptyListCount = emptyListCount;
            return this;
        }

        /**
         * When true, only the first page is loaded.
         */
        public Builder<T> setOnce(boolean once) {
            this.once = once;
            return this;
        }

        public PaginationTool<T> build() {
            return new PaginationTool<>(recyclerView, pagingListener, emptyListCount, once);
        }
    }
}
