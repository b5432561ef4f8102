/*
 * Loads album results for the search pages in two modes: the user's recent album searches from the
 * recently-searched API, and live search results for a query. Both map the server answer into a
 * flat SearchItem list, where header entries sit in front of the albums they introduce. Each
 * header added increments mCountHeaders. addRsItem reports a chosen album to the statistics API.
 */
package il.co.calvano.musix.UI.screens.search.pages.album.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.album.Album;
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

public class SearchAlbumModel extends SearchPageBaseModel<Album> {
    public SearchAlbumModel() {
        this(false);
    }

    /**
     * The flag goes to the base model; SearchAllModel builds its sub-models with true, and the
     * album tab uses false.
     */
    public SearchAlbumModel(boolean isParentModel) {
        super(isParentModel);
    }

    /**
     * Example: startIndex 10 with endIndex 5 requests page 3 of five albums. endIndex must not be
     * 0, or the division throws ArithmeticException.
     */
    @Override
    public Observable<List<SearchItem>> getHistoryImpl(int startIndex, int endIndex) {
        // startIndex is turned into the 1-based page of endIndex items.
        return ApiModule.getRecentlySearchApi().getAlbums(MainPreferences.getInstance().getUserId()
                , null, endIndex, startIndex / endIndex + 1, null, null, false)
                .map(albumPackage -> {
                    List<SearchItem> objects = new ArrayList<>();
                    // A null package yields an empty list rather than an error.
                    if (albumPackage != null) {
                        List<Album> albums = albumPackage.getItems();
                        // The header is added only when isAllParentModel() holds and at least one
                        // album came back.
                        if (isAllParentModel() && albums.size() > 0) {
                            mCountHeaders++;
                            // albums header
                            objects.add(new SearchHeaderItem(8));
                        }
                        objects.addAll(albums);
                    }
                    return objects;
                });
    }

    @Override
    public Observable<List<SearchItem>> getItemsImpl(int startIndex, int endIndex, String request) {
        return ApiModule.getSearchApi().search("", endIndex, 1,
                startIndex == 1 ? 1 : 0, 0, startIndex, 1, request)
                .map(searchAnswer -> {
                    List<SearchItem> searchItems = new ArrayList<>();
                    // Headers are built only when startIndex is 1; later pages append plain
                    // albums. Example: 2 top-rated items and 3 albums give a header, 2 items, the
                    // albums header and 3 albums, and mCountHeaders rises by 2.
                    if (startIndex == 1) {
                        boolean hasTopRated = false;
                        List<SearchItem> topRated = searchAnswer.<SearchItem>transformTopRated("Album");
                        if (topRated.size() > 0) {
                            mCountHeaders++;
                            // top rated header
                            searchItems.add(new SearchHeaderItem(4));
                            searchItems.addAll(topRated);
                            hasTopRated = true;
                        }
                        // The albums header appears only after a top-rated block; without one, the
                        // albums start the list unlabeled.
                        if (searchAnswer.getAlbums().size() > 0 && hasTopRated) {
                            mCountHeaders++;
                            // albums header
                            searchItems.add(new SearchHeaderItem(8));
                        }
                    }
                    searchItems.addAll(searchAnswer.getAlbums());
                    return searchItems;
                });
    }

    @Override
    public Observable<ResponseBody> addRsItem(Album item) {
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(20);
        body.setEntityId(item.getId());
        body.setEntityType("Album");
        // doOnError only logs; the error still reaches the subscriber.
        return ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException);
    }
}
