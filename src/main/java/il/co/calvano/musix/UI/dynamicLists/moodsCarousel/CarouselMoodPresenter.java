/*
 * Fetches and caches the mood item list for one carousel, keyed by contentId. getData stores the
 * view and serves the cached list at once if there is one. Otherwise it requests the "MoodPackage"
 * promotion package on the io scheduler and delivers the result on the Android thread. onDestroy
 * cancels any pending request and drops the view.
 */
package il.co.calvano.musix.UI.dynamicLists.moodsCarousel;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CarouselMoodPresenter implements HolderPresenter<List<Content>> {

    int contentId;
    List<Content> data;
    HolderView<List<Content>> view;
    Disposable disposable;

    public CarouselMoodPresenter(int contentId){
        this.contentId = contentId;
    }

    @Override
    public void getData(final HolderView<List<Content>> listView) {
        this.view= listView;
        // A cached list skips the network, so a rebound holder fills at once.
        if(data != null) {
            this.view.attachData(data);
        }else {
            // Errors are logged by doOnError and then printed by the subscribe error handler. data
            // stays null, so the next getData call requests the package again.
            this.disposable = ApiModule.getPromotionsApi().getPromotionPackage(contentId,"MoodPackage")
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(content -> {
                        // The result is cached before the view check, so it is kept even if the
                        // view was dropped meanwhile.
                        this.data = content.getContent();
                        //Check if view is attached
                        if (this.view != null) {
                            this.view.attachData(content.getContent());
                        }
                    }, Throwable::printStackTrace);
        }
    }

    @Override
    public void onDestroy() {
        if (this.disposable != null && !this.disposable.isDisposed())
            this.disposable.dispose();
        // Clearing view together with disposing keeps any later callback from reaching a detached
        // holder.
        view=null;
    }
}
