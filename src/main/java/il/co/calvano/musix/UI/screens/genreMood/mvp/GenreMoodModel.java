/*
 * Supplies one page of promotion content for a given content type, for the base dynamic-page
 * machinery to call.
 */
package il.co.calvano.musix.UI.screens.genreMood.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPageModel;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;

import io.reactivex.Observable;

public class GenreMoodModel extends BaseDynamicPageModel {

    private String contentType;

    public GenreMoodModel(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Observable<PromotionsAnswer> getPageContent(int page) {
        // Each call returns a fresh request, and contentType stays fixed for the model's lifetime.
        return ApiModule.getPromotionsApi().getPromotionPackage(page, contentType);
    }
}
