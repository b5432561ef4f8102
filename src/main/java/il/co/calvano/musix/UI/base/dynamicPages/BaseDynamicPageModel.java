/*
 * Declares the single request a dynamic page needs: its promotions content for an id, delivered as
 * an Observable.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

public abstract class BaseDynamicPageModel extends BaseModel {
    public abstract Observable<PromotionsAnswer> getPageContent(int id);
}
