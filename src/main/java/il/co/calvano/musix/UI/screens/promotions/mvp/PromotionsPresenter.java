/*
 * Joins a new PromotionsModel with the given view so the dynamic-page base presenter drives the
 * promotions screen.
 */
package il.co.calvano.musix.UI.screens.promotions.mvp;

import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPagePresenter;

public class PromotionsPresenter extends BaseDynamicPagePresenter<PromotionsView,PromotionsModel> {

    public PromotionsPresenter(PromotionsView view) {
        super(new PromotionsModel(), view);
    }
}
