/*
 * Wires a GenreMoodModel for the given content type to the view, passing both to the base
 * dynamic-page presenter.
 */
package il.co.calvano.musix.UI.screens.genreMood.mvp;

import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicPagePresenter;

public class GenreMoodPresenter extends BaseDynamicPagePresenter<GenreMoodView, GenreMoodModel> {

    public GenreMoodPresenter(GenreMoodView view, String contentType) {
        super(new GenreMoodModel(contentType), view);
    }
}
