/*
 * Presenter base for list screens whose request returns each page together with a total count.
 * getRequest(page, 50) yields a Pair of items and total; the pagination stream stores the total in
 * totalCount and passes only the items on. It keeps search word and sort column state for
 * subclasses to use in their requests. An optional BasePaginationProgressView is told when loading
 * starts and when a page arrives, and goneView runs when a page is empty.
 */
package il.co.calvano.musix.UI.base;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public abstract class BasePaginationPresenter<T,S extends PaginationView<T>, M extends BaseModel>
        extends PaginationPresenter<T, S, M> {

    protected BasePaginationProgressView progressView;
    protected String searchWord;
    protected boolean isAscending = false;
    protected int totalCount = 0;
    protected String sortColumn;

    public BasePaginationPresenter(S view) {
        super(null, view);
    }

    public BasePaginationPresenter(M model, S view) {
        super(model, view);
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    /**
     * The direction follows the column: a non-null column turns ascending order on, and null turns
     * it off. For example, setting "name" makes isAscending true, and setting null afterwards
     * makes it false.
     */
    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
        if (this.sortColumn == null) {
            isAscending = false;
        } else {
            isAscending = true;
        }
    }

    @Override
    protected PaginationTool.Builder<List<T>> getPaginationObservable(RecyclerView recyclerView) {
        return PaginationTool.buildPagingObservable(recyclerView,
                (i) -> getRequest(i, 50)
                        .map(listIntegerPair -> {
                            // Each response overwrites totalCount, so it always holds the count
                            // from the latest page.
                            totalCount = listIntegerPair.second;
                            return listIntegerPair.first;
                        }));
    }

    protected abstract Observable<Pair<List<T>, Integer>> getRequest(int i, int pageLimit);

    @Override
    public void getData(S view, RecyclerView mHomeRecycler) {
        this.view = view;
        getData(mHomeRecycler);
    }

    @Override
    public void getData(RecyclerView recyclerView) {
        if (progressView != null) {
            progressView.onDownload();
        }
        super.getData(recyclerView);
    }

    @Override
    protected void attachData(List<T> contentData) {
        if (progressView != null) {
            progressView.onDownloaded();
        }

        // The empty check runs on every page, so a later page that comes back empty also triggers
        // goneView before the parent merges the items.
        if (contentData == null || contentData.size() == 0) {
            goneView();
        }
        super.attachData(contentData);
    }

    protected void goneView() {}

    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Negative values are clamped to zero, so -1 stores 0 and 12 stores 12. The Integer is
     * unboxed, so it must not be null.
     */
    public void setTotalCount(Integer currentCount) {
        if (currentCount < 0) {
            totalCount = 0;
        } else {
            totalCount = currentCount;
        }
    }
}
