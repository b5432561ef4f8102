/*
 * Marker view contract adding nothing beyond the base dynamic-page view.
 */
package il.co.calvano.musix.UI.screens.genreMood.mvp;

import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPageView;

public interface GenreMoodView extends BaseDynamicPageView {
}
