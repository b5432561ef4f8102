/*
 * Fetches song results for the search page, from the user's recent-search history or from a live
 * query, and flattens each answer into a list of search items, with header items ahead of the
 * groups they label. Each header inserted increments the inherited mCountHeaders. addRsItem sends
 * a statistics event for a picked song.
 */
package il.co.calvano.musix.UI.screens.search.pages.song.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHeaderItem;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBaseModel;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public class SearchSongModel extends SearchPageBaseModel<ISong> {

    public SearchSongModel() {
        this(false);
    }

    /**
     * The flag is kept by the base class; when isAllParentModel() is true, a non-empty history
     * list is prefixed by a header.
     */
    public SearchSongModel(boolean isAllParentModel) {
        super(isAllParentModel);
    }

    /**
     * offset becomes the 1-based page of limit items. A null answer yields an empty list.
     */
    @Override
    public Observable<List<SearchItem>> getHistoryImpl(int offset, int limit) {
        // For example, offset 0 with limit 30 requests page 1 and offset 60 requests page 3. A
        // zero limit would throw ArithmeticException.
        return ApiModule.getRecentlySearchApi()
                .getSongs(MainPreferences.getInstance().getUserId(), null, limit,
                        offset / limit + 1, null, null, false)
                .map(iSongSearchItems -> {
                    List<SearchItem> items = new ArrayList<>();

                    if (iSongSearchItems != null) {
                        List<ISong> songItems = iSongSearchItems.getItems();
                        // A header is added only for a non-empty list, so no history means no
                        // header at all.
                        if (isAllParentModel() && songItems.size() > 0) {
                            mCountHeaders++;
                            items.add(new SearchHeaderItem(7));
                        }

                        items.addAll(songItems);
                    }

                    return items;
                });
    }

    @Override
    public Observable<List<SearchItem>> getItemsImpl(int search_type, int limit, String search_text) {
        // search_type 1 requests top rated results; 0 selects songs
        return ApiModule.getSearchApi().search("", limit, 1, search_type == 1 ? 1 : 0,
                0, search_type, 0, search_text).map(searchAnswerBase -> {

            List<SearchItem> items = new ArrayList<>();
            // With three top-rated items and five songs, the list is header 6, the three top-rated
            // items, header 7, then the five songs, and mCountHeaders goes up by two. If top-rated
            // is empty, both headers are skipped. Other search types return the songs alone.
            if (search_type == 1) {
                List<SearchItem> topRated = searchAnswerBase.transformTopRated("Song");
                boolean hasItems = topRated.size() > 0;
                if (hasItems) {
                    mCountHeaders++;
                    items.add(new SearchHeaderItem(6));
                    items.addAll(topRated);
                }

                if (searchAnswerBase.getSongs().size() > 0 && hasItems) {
                    mCountHeaders++;
                    items.add(new SearchHeaderItem(7));
                }
            }

            items.addAll(searchAnswerBase.getSongs());

            return items;
        });
    }

    /**
     * The entity type is fixed to "Song" whatever the item's class. Errors are logged and still
     * propagate to the subscriber.
     */
    @Override
    public Observable<ResponseBody> addRsItem(ISong rsItem) {
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(20);
        body.setEntityId(rsItem.getId());
        body.setEntityType("Song");
        return ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException);
    }

}
