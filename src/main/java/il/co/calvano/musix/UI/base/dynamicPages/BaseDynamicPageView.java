/*
 * Contract for a dynamic page: it receives the loaded promotions answer and shows or hides
 * progress.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface BaseDynamicPageView extends BaseView {
    void attachData(PromotionsAnswer answer);
    void showProgress();
    void hideProgress();
}
