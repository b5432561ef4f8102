/*
 * Loads the artist page's data as lists of search items, either from the user's recent-search
 * history or from a live search query, and sends a statistics event when an artist is picked. Each
 * result is turned into a flat list in which header items sit in front of their rows. Every header
 * it adds increments mCountHeaders, so the base model can tell header rows from real results.
 * Headers for history appear only when the model acts as the combined parent page.
 */
package il.co.calvano.musix.UI.screens.search.pages.artist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHeaderItem;
import il.co.calvano.musix.UI.screens.search.pages.base.adapter.SearchAdapter;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBaseModel;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public class SearchArtistModel extends SearchPageBaseModel<IArtist> {
    public SearchArtistModel() {
        this(false);
    }

    public SearchArtistModel(boolean isParent) {
        super(isParent);
    }

    @Override
    public Observable<List<SearchItem>> getHistoryImpl(int offset, int limit) {
        // The API takes a page number rather than an offset: offset 20 with limit 10 asks for page
        // 20/10+1 = 3. A limit of 0 would divide by zero, so callers must pass a positive limit.
        return ApiModule.getRecentlySearchApi()
                .getArtists(MainPreferences.getInstance().getUserId(), null, limit, offset / limit + 1, null, null, false)
                .map(pkg -> {
                    List<SearchItem> items = new ArrayList<>();
                    if (pkg != null) {
                        List<IArtist> artists = pkg.getItems();
                        // A null package gives an empty list. Otherwise the artist header is added
                        // only for the parent model and only when there is at least one artist, so
                        // an empty history shows no header.
                        if (isAllParentModel() && artists.size() > 0) {
                            ++mCountHeaders;
                            items.add(new SearchHeaderItem(SearchAdapter.ARTIST_HEADER));
                        }
                        items.addAll(artists);
                    }
                    return items;
                });
    }

    @Override
    public Observable<List<SearchItem>> getItemsImpl(int limit, int offset, String query) {
        return ApiModule.getSearchApi()
                .search("",offset,1,limit == 1 ? 1 : 0,0,limit,2,query)
                .map(answer -> {
                    List<SearchItem> items = new ArrayList<>();
                    // With limit 1, two top-rated artists and five artists give: top header, 2
                    // items, artist header, 5 artists, which is 9 items, and mCountHeaders goes up
                    // by 2. With no top-rated items, neither header is added and only the plain
                    // artists are returned.
                    if (limit == 1) {
                        boolean topRatedExists = false;
                        List<SearchItem> topRatedList = answer.transformTopRated(SearchAdapter.ARTIST_TITLE);
                        if (topRatedList.size() > 0) {
                            ++mCountHeaders;
                            topRatedExists = true;
                            items.add(new SearchHeaderItem(SearchAdapter.TOP_ARTIST_HEADER));
                            items.addAll(topRatedList);
                        }
                        if (answer.getArtists().size() > 0 && topRatedExists) {
                            ++mCountHeaders;
                            items.add(new SearchHeaderItem(SearchAdapter.ARTIST_HEADER));
                        }
                    }
                    items.addAll(answer.getArtists());
                    return items;
                });
    }

    @Override
    public Observable<ResponseBody> addRsItem(IArtist item) {
        StatisticsBody body = StatisticsBody.createDefault();
        // The event id 20 and the entity type "Artist" describe the statistics event; the entity
        // is the chosen artist's id.
        body.setEventTypeId(20);
        body.setEntityId(item.getId());
        body.setEntityType("Artist");
        // doOnError only logs the failure; the error still reaches the subscriber.
        return ApiModule.getStatisticApi().sendStatistics(body).doOnError(L::logException);
    }
}
