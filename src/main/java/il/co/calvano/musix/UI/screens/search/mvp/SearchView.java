/*
 * Callbacks the search presenter drives: the empty-input state, the typing state and setting the
 * field's text.
 */
package il.co.calvano.musix.UI.screens.search.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

public interface SearchView extends BaseView {

    void onEmptyInput();

    void onStartInput();

    void setText(String text);
}
