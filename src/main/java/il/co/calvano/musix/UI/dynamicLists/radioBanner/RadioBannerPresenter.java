/*
 * Loads the banner's content list once per presenter and hands it to whichever view asks. getData
 * records the view and either replays the cached list at once or starts a promotions request. That
 * request's result is cached and delivered on the main thread. onDestroy cancels a pending request
 * and forgets the view but keeps the cache.
 */
package il.co.calvano.musix.UI.dynamicLists.radioBanner;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter for single banner
 */
public class RadioBannerPresenter implements HolderPresenter<List<Content>> {

    int contentId;
    List<Content> data;
    HolderView<List<Content>> view;
    Disposable disposable;

    public RadioBannerPresenter(int contentId) {
        this.contentId = contentId;
    }

    @Override
    public void getData(HolderView<List<Content>> view) {
        this.view = view;
        if (data != null && view != null) {
            view.attachData(data);
            return;
        }

        //  get data from server
        disposable = ApiModule.getPromotionsApi().getPromotionPackage(contentId, "RadioBannerPackage")
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().io())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(promotionsAnswer -> {
                    data = promotionsAnswer.getContent();
                    // The view is read again here because onDestroy may have cleared it while the
                    // request was running. The list stays cached for the next getData.
                    if (this.view != null)
                        this.view.attachData(data);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        view = null;
    }
}
