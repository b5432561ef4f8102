/*
 * Callbacks a search page gives its rows: record a picked item, and clear all history.
 */
package il.co.calvano.musix.UI.screens.search.pages.base;

import music.tele2.ru.playercore.model.SearchItem;

public interface SearchBaseItemClickListener<T extends SearchItem> {
    void addRs(T item);
    void clearAll();
}
