/*
 * Contract for list holders that bind a search item at its adapter position, together with a click
 * listener.
 */
package il.co.calvano.musix.UI.screens.search.adapter;

import il.co.calvano.musix.UI.screens.search.pages.base.SearchClickListenerWrapper;

import music.tele2.ru.playercore.model.SearchItem;

public interface SearchHolderInterface {
    void bind(SearchItem item, int position, SearchClickListenerWrapper clickListener);
}
