/*
 * Loads the content of a promotions page by id, asking the promotions API for the
 * "PromotionPackage" type and handing the answer to the dynamic-page base.
 */
package il.co.calvano.musix.UI.screens.promotions.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPageModel;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;

import io.reactivex.Observable;

public class PromotionsModel extends BaseDynamicPageModel {

    @Override
    public Observable<PromotionsAnswer> getPageContent(int pageId) {
        return ApiModule.getPromotionsApi().getPromotionPackage(pageId, "PromotionPackage");
    }
}
