/*
 * Marker interface with no methods, required as the view type of BasePresenter.
 */
package il.co.calvano.musix.UI.util.mvp;

public interface BaseView {
}
