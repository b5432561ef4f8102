/*
 * Loads playlist results for the search page in two ways: the current user's recent-search
 * history, and a live query. Each answer becomes one flat list of search items, with header items
 * placed before the rows they introduce. Every header added also increments the inherited
 * mCountHeaders, so that counter tracks how many header rows are mixed into the list. addRsItem
 * reports a chosen playlist to the statistics API.
 */
package il.co.calvano.musix.UI.screens.search.pages.playlist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHeaderItem;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBaseModel;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public class SearchPlaylistModel extends SearchPageBaseModel<Playlist> {

    public SearchPlaylistModel() {
        this(false);
    }

    /**
     * The flag is stored by the base class and read back through isAllParentModel(); when it is
     * set, the history list gets a leading header.
     */
    public SearchPlaylistModel(boolean isAllParentModel) {
        super(isAllParentModel);
    }

    /**
     * offset becomes the 1-based page of limit items. A null answer gives an empty list rather
     * than an error.
     */
    @Override
    public Observable<List<SearchItem>> getHistoryImpl(int offset, int limit) {
        // For example, offset 40 with limit 20 asks for page 3. limit must be nonzero, since
        // offset / limit would throw ArithmeticException.
        return ApiModule.getRecentlySearchApi()
                .getPlaylists(MainPreferences.getInstance().getUserId(), null, limit,
                        offset / limit + 1, null, null, false)
                .map(playlists -> {
                    List<SearchItem> items = new ArrayList<>();

                    if (playlists != null) {
                        List<Playlist> playlistsItem = playlists.getItems();
                        // The header is added only when there are rows, so an empty history gives
                        // an empty list with no header.
                        if (isAllParentModel() && playlistsItem.size() > 0) {
                            mCountHeaders++;
                            items.add(new SearchHeaderItem(9));
                        }

                        items.addAll(playlistsItem);
                    }

                    return items;
                });
    }

    @Override
    public Observable<List<SearchItem>> getItemsImpl(int search_type, int limit, String search_text) {
        // search_type 1 requests top rated results; 3 selects playlists
        return ApiModule.getSearchApi().search("", limit, 1, search_type == 1 ? 1 : 0,
                0, search_type, 3, search_text).map(searchAnswerBase -> {

            List<SearchItem> items = new ArrayList<>();
            // Only the top-rated request adds headers. With two top-rated items and three
            // playlists, the list is header 5, the two top-rated items, header 9, then the three
            // playlists, and mCountHeaders rises by two. With no top-rated items, neither header
            // appears and the playlists stand alone.
            if (search_type == 1) {
                List<SearchItem> topRated = searchAnswerBase.transformTopRated("Playlist");
                boolean hasItems = topRated.size() > 0;
                if (hasItems) {
                    mCountHeaders++;
                    items.add(new SearchHeaderItem(5));
                    items.addAll(topRated);
                }

                if (searchAnswerBase.getPlaylists().size() > 0 && hasItems) {
                    mCountHeaders++;
                    items.add(new SearchHeaderItem(9));
                }
            }

            items.addAll(searchAnswerBase.getPlaylists());

            return items;
        });
    }

    /**
     * doOnError logs the failure but still passes the error on to the subscriber. The entity type
     * is taken from the playlist itself.
     */
    @Override
    public Observable<ResponseBody> addRsItem(Playlist playlist) {
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(20);
        body.setEntityId(playlist.getId());
        body.setEntityType(playlist.getType());
        return ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException);
    }
}
