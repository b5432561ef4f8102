/*
 * Loads a dynamic page's content once and caches it. The first getData requests it from the model.
 * Later calls replay the cached answer to the view with no new request. Requests run on the io
 * scheduler and results are handled on the main thread. Progress is shown before the request and
 * hidden after either success or failure.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import il.co.calvano.musix.UI.api.CallbackWrapper;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public class BaseDynamicPagePresenter<V extends BaseDynamicPageView, M extends BaseDynamicPageModel> extends BasePresenter<V, M> {

    /**
     * Stays null until a request succeeds, so after a failed load the next getData tries again.
     */
    private PromotionsAnswer page;

    public BaseDynamicPagePresenter(M model, V view) {
        super(model, view);
    }

    public void getData(int id){
        if (page == null){
            sendRequest(id);
        } else {
            if (view != null) {
                view.hideProgress();
                view.attachData(page);
            }
        }
    }

    /**
     * Swapping the model does not clear the cached page, so getData keeps returning the earlier
     * answer.
     */
    public void setModel(M model){
        this.model = model;
    }

    private void sendRequest(int id){
        view.showProgress();
        Disposable disposable = model.getPageContent(id)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribeWith(new CallbackWrapper<PromotionsAnswer>() {
                    @Override
                    protected void onSuccess(PromotionsAnswer answer) {
                        page = answer;
                        if (view != null) {
                            view.hideProgress();
                            view.attachData(answer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
        // Held in the inherited subscriptions along with the presenter's other requests.
        subscriptions.add(disposable);
    }

}
