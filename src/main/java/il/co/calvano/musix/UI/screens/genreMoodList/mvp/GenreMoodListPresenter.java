/*
 * Loads a paged list of Content items for one content id and type from the promotions API. The
 * first getData call, while the total is still unknown, requests a single item only to read the
 * server's total count, stores it, and then hands over to the inherited pagination flow. Later
 * calls go straight to that flow. Each page request turns an item offset into a page number and
 * pairs the returned list with the total count.
 */
package il.co.calvano.musix.UI.screens.genreMoodList.mvp;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GenreMoodListPresenter extends PaginationPresenter<Content, GenreMoodListView, BaseModel> {

    private String contentType;
    private int contentId;
    /**
     * Negative means the total count has not been fetched yet. getData sets it from the first
     * one-item response.
     */
    private int maxCount = -1;

    public GenreMoodListPresenter(GenreMoodListView view, int contentId, String contentType) {
        super(null, view);
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    protected PaginationTool.Builder<List<Content>> getPaginationObservable(RecyclerView recyclerView) {
        // Pages hold 24 items. Only the content list reaches the pager, and the total count in the
        // pair is dropped.
        return PaginationTool.buildPagingObservable(recyclerView, offset ->
                getRequest(offset, 24).map(pair -> pair.first));
    }

    @Override
    public void getData(RecyclerView recyclerView) {
        if (maxCount >= 0) {
            super.getData(recyclerView);
        } else {
            // Fetch a single item first to learn the total count
            Disposable subscribe = getRequest(0, 1)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(
                            pair -> {
                                // The count is stored before the base flow starts, so any later
                                // getData call skips the one-item request.
                                maxCount = pair.second;
                                super.getData(recyclerView);
                            },
                            Throwable::printStackTrace
                    );

            // The request is kept in the inherited subscriptions container together with the
            // presenter's other requests.
            subscriptions.add(subscribe);
        }
    }

    /**
     * The page number is offset / limit + 1 with integer division. For example, offset 48 and
     * limit 24 give page 3, and offset 0 and limit 1 give page 1.
     */
    protected Observable<Pair<List<Content>, Integer>> getRequest(int offset, int limit) {
        return ApiModule.getPromotionsApi()
                .getPromotionPackage(contentId, contentType, offset / limit + 1, limit)
                .doOnError(L::logException)
                .map(promotionsAnswer -> new Pair<>(promotionsAnswer.getContent(), promotionsAnswer.getTotalCount()));
    }
}
