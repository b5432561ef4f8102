/*
 * List entry that carries only a search type, which the search models insert as section headers.
 */
package il.co.calvano.musix.UI.screens.search.adapter;

import music.tele2.ru.playercore.model.SearchItem;

public class SearchHeaderItem implements SearchItem {
    private int type;

    public SearchHeaderItem(int type) {
        this.type = type;
    }

    @Override
    public int getSearchType() {
        return type;
    }
}
