/*
 * Generic presenter that drives a paged RecyclerView. Subclasses supply a PaginationTool builder;
 * startPagination sets the empty-list count and the once flag, builds the tool and subscribes.
 * Each page is delivered on the Android main thread to attachData, which appends it to contentList
 * and hands the whole list to the view. Only one pagination subscription is kept: a new start
 * disposes the old one and removes it from the shared subscriptions container. The view may be
 * null, so every call to the view is guarded.
 */
package il.co.calvano.musix.UI.base;

import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.custom.pagination.IPaginationPresenter;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginationPresenter<T, S extends PaginationView<T>, M extends BaseModel>
        extends BasePresenter<S, M>
        implements HolderPresenter<List<T>>, IPaginationPresenter {

    /**
     * Holds every page since the last restart. Null means nothing has loaded yet or clearList was
     * called; in that case the next page creates a new list.
     */
    protected List<T> contentList;
    protected int emptyListCount = 0;
    protected int limit = 50;
    private Disposable paginationSubscription;

    public PaginationPresenter(M model, S view) {
        super(model, view);
    }

    public void getData(S view, RecyclerView recyclerView) {
        this.view = view;
        getData(recyclerView);
    }

    public void getData(RecyclerView recyclerView) {
        getDataOnce(recyclerView, false);
    }

    /**
     * Override this if you just want load only once (not pagination)
     */
    protected void getDataOnce (RecyclerView recyclerView, boolean isOnce) {
        // A restart drops earlier results and hands the view an empty list, so it shows no stale
        // items before the first new page. It goes to the view directly: attachData would take it
        // for an empty answer.
        if (contentList != null) {
            contentList = new ArrayList<>();
            if (view != null) {
                view.attachData(contentList);
            }
        }
        startPagination(recyclerView, isOnce);
    }

    private void startPagination(RecyclerView recyclerView, boolean isOnce) {
        PaginationTool<List<T>> paginationTool = getPaginationObservable(recyclerView)
                .setEmptyListCount(emptyListCount)
                .setOnce(isOnce)
                .build();
        // Disposing the old stream first stops pages from an earlier start from being appended to
        // the new list. Removing it keeps the container free of disposed entries.
        if (paginationSubscription != null && !paginationSubscription.isDisposed()) {
            paginationSubscription.dispose();
            subscriptions.remove(paginationSubscription);
        }
        // Pages arrive on the Android main thread. An error prints a stack trace, hides the
        // view's loader and ends the stream.
        paginationSubscription = paginationTool.getPagingObservable(this)
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(this::attachData, this::onPaginationError);

        subscriptions.add(paginationSubscription);
    }

    private void onPaginationError(Throwable throwable) {
        throwable.printStackTrace();
        if (view != null) {
            IPaginationAdapter iPaginationAdapter = view.getPaginationAdapter();
            if (iPaginationAdapter != null) {
                iPaginationAdapter.showLoader(false);
            }
        }
    }

    protected abstract PaginationTool.Builder<List<T>> getPaginationObservable(
            RecyclerView recyclerView);

    /**
     * No-op left from HolderPresenter; pagination loads only through getData(RecyclerView).
     */
    @Deprecated
    @Override
    public void getData(HolderView<List<T>> view) {}

    protected void attachData(List<T> contentData) {
        if (contentList == null) {
            // The first page is copied into a new list, so later appends never change the list the
            // stream emitted. The same contentList instance then goes to the view on every page,
            // so the view sees a growing list: pages of 50 and 20 items give 50 and then 70.
            contentList = new ArrayList<>(contentData);
        } else {
            contentList.addAll(contentData);
        }

        if (contentList != null && view != null) {
            view.attachData(contentList);
        }
        if (view != null)
        {
            // The loader is hidden after every page, including an empty one.
            IPaginationAdapter iPaginationAdapter = view.getPaginationAdapter();

            if (iPaginationAdapter != null) {
                iPaginationAdapter.showLoader(false);
            }
        }
    }

    /**
     * After this, the next restart does not push an empty list to the view, and the next page
     * starts a new list.
     */
    public void clearList() {
        contentList = null;
    }

    @Override
    public PaginationView getPaginationView() {
        return view;
    }
}
