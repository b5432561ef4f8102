/*
 * Drives a paged search page. It picks history or query results based on mQuery, restarts loading
 * whenever the query or the list changes, and hides the progress view when data arrives. getData
 * and setRequest both go through onRequestChanged. That method drops pending loads and clears the
 * view, then paging restarts via PaginationPresenter.getData. Nothing loads until a RecyclerView
 * has been supplied.
 */
package il.co.calvano.musix.UI.screens.search.pages.base.mvp;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public abstract class SearchPageBasePresenter
        <M extends SearchItem, T extends SearchPageBaseModel<M>>
        extends PaginationPresenter<SearchItem, SearchPageView, T> {

    private static final int HISTORY_PAGE_SIZE = 20;

    protected String mQuery;
    private RecyclerView mList;

    public SearchPageBasePresenter(T model, SearchPageView view) {
        super(model, view);
        emptyListCount = 0;
    }

    @Override
    protected PaginationTool.Builder<List<SearchItem>> getPaginationObservable(RecyclerView recyclerView) {
        // A null or empty query pages through history 20 items at a time; otherwise results come
        // 50 at a time, matching the 50-item pages the model computes.
        if (TextUtils.isEmpty(mQuery)) {
            return PaginationTool.buildPagingObservable(
                    recyclerView,
                    offset -> this.model.getHistory(offset, HISTORY_PAGE_SIZE));
        } else {
            return PaginationTool.buildPagingObservable(
                    recyclerView,
                    offset -> this.model.getItems(offset, 50, mQuery));
        }
    }

    @Override
    public void getData(RecyclerView recyclerView) {
        mList = recyclerView;
        onRequestChanged();
    }

    public void setRequest(String query) {
        mQuery = query;
        onRequestChanged();
    }

    private void onRequestChanged() {
        // Disposing cancels in-flight loads for the old query so they cannot fill the cleared
        // list. A new CompositeDisposable is required, because a disposed one immediately disposes
        // anything added to it later.
        subscriptions.dispose();
        subscriptions = new CompositeDisposable();

        updateView();
    }

    protected void updateView() {
        // Forgets the previously loaded content before the reload starts.
        contentList = null;

        if (view != null) {
            view.showProgress();

            view.clearAdapter();
        }

        // Without a RecyclerView nothing loads, so setRequest before getData only stores the query
        // and clears the view.
        if (mList != null) {

            // Must match the page size used in getPaginationObservable for the current mode.
            limit = TextUtils.isEmpty(mQuery) ? HISTORY_PAGE_SIZE : 50;
            super.getData(mList);
        }
    }

    @Override
    protected void attachData(List<SearchItem> data) {
        super.attachData(data);

        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mList = null;
    }

    /**
     * Fire-and-forget on the internet scheduler; the response is ignored. Errors are logged
     * through L.logException and also printed as a stack trace. The Disposable is not added to
     * subscriptions, so onRequestChanged does not cancel it.
     */
    public void addRs(M item) {
        model.addRsItem(item)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(responseBody -> {

                }, throwable -> {
                    throwable.printStackTrace();
                });
    }
}
