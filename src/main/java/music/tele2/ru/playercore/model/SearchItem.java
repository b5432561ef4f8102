/*
 * Search result that reports its row kind as a SearchAdapterItemType value.
 */
package music.tele2.ru.playercore.model;

public interface SearchItem {
    @SearchAdapterItemType
    int getSearchType();
}
