/*
 * Holds a page's click listener so one object can be shared by every holder. After clear(),
 * getClickListener returns null, so callers must check for it before use.
 */
package il.co.calvano.musix.UI.screens.search.pages.base;

import music.tele2.ru.playercore.model.SearchItem;

public class SearchClickListenerWrapper<T extends SearchItem> {
    private SearchBaseItemClickListener<T> clickListener;

    public SearchClickListenerWrapper(SearchBaseItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public SearchBaseItemClickListener<T> getClickListener() {
        return clickListener;
    }

    public void clear() {
        this.clickListener = null;
    }
}
