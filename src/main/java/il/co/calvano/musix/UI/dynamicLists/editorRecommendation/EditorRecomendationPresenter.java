/*
 * Fetches the editors' recommendation songs for one contentId and delivers them to a holder view.
 * The first getData starts a request on the io scheduler, observed on the Android thread, and
 * caches the items. Later calls reuse the cache without a new request. onDestroy cancels any
 * running request and detaches the view.
 */
package il.co.calvano.musix.UI.dynamicLists.editorRecommendation;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class EditorRecomendationPresenter implements HolderPresenter<List<ISong>> {

    HolderView<List<ISong>> view;

    Disposable disposable;

    List<ISong> data;

    int contentId;

    public EditorRecomendationPresenter(int contentId) {
        this.contentId = contentId;
    }

    @Override
    public void getData(HolderView<List<ISong>> view) {
        this.view = view;
        if (data != null &&  this.view!= null) {
            this.view.attachData(data);
            return;
        }
        disposable =
                ApiModule.getPromotionsApi().getSongPackage(contentId, "EditorsRecommendation")
                        .doOnError(L::logException)
                        .subscribeOn(AppRxSchedulers.getInstance().io())
                        .observeOn(AppRxSchedulers.getInstance().androidThread())
                        .subscribe(sp -> {
                            // The items are cached even when the view is gone, so a later getData
                            // can show them at once.
                            data = sp.getItems();
                            if (this.view != null)
                            this.view.attachData(data);
                        }, Throwable::printStackTrace);


    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // Once the view is cleared, a result that still arrives only fills the cache.
        view = null;
    }
}
