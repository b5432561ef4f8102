/*
 * Pages radio items for one content id straight from the promotions API, without a model.
 * Scrolling of the given recycler drives PaginationTool, which asks getRequest for 24 items per
 * page and keeps only the item list from each answer.
 */
package il.co.calvano.musix.UI.screens.radioList.mvp;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class RadioListPresenter extends PaginationPresenter<Content, RadioListView, BaseModel> {

    private int contentId;
    private int maxCount = -1;

    public RadioListPresenter(RadioListView view, int contentId) {
        // The model is null because requests go straight to ApiModule.
        super(null, view);
        this.contentId = contentId;
    }

    /**
     * @param recyclerView RecyclerView to track scrolling for pagination.
     */
    @Override
    protected PaginationTool.Builder<List<Content>> getPaginationObservable(RecyclerView recyclerView) {
        // Each paging offset p is turned into a request of 24 items; the total count in the pair
        // is dropped here.
        return PaginationTool.buildPagingObservable(
                recyclerView,
                p -> getRequest(p, 24).map(m -> m.first));
    }

    /**
     * The offset becomes a one-based page number, so offset 48 with num 24 gives page 3; num must
     * not be zero. Errors are logged and still passed on to the subscriber.
     */
    protected Observable<Pair<List<Content>, Integer>> getRequest(int offset, int num) {

        return ApiModule.getPromotionsApi().getPromotionPackage(contentId, "RadioPackage",
                (offset / num) + 1, num)
                .doOnError(L::logException)
                .map(m -> new Pair<>(m.getContent(), m.getTotalCount()));
    }
}
