/*
 * Promotions screen view contract, adding nothing to the base dynamic page view.
 */
package il.co.calvano.musix.UI.screens.promotions.mvp;

import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPageView;

public interface PromotionsView extends BaseDynamicPageView{
}
