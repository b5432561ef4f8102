/*
 * Model for the combined search page. History merges the recent searches of four sub-models, each
 * built as a parent model, into one list under a single recent-searches header. Live search makes
 * one server call and splits its answer into headed sections. Recording a chosen item is not done
 * here, since SearchAllPresenter sends it to the matching single-type presenter. clearAllRsItems
 * asks the server to drop the user's whole search history.
 */
package il.co.calvano.musix.UI.screens.search.pages.all.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.screens.search.adapter.SearchHeaderItem;
import il.co.calvano.musix.UI.screens.search.pages.album.mvp.SearchAlbumModel;
import il.co.calvano.musix.UI.screens.search.pages.artist.mvp.SearchArtistModel;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBaseModel;
import il.co.calvano.musix.UI.screens.search.pages.playlist.mvp.SearchPlaylistModel;
import il.co.calvano.musix.UI.screens.search.pages.song.mvp.SearchSongModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

import okhttp3.ResponseBody;

public class SearchAllModel extends SearchPageBaseModel<SearchItem> {

    /**
     * These sub-models serve only history and are distinct instances from the ones the single-type
     * tabs use.
     */
    private SearchAlbumModel albumModel = new SearchAlbumModel(true);
    private SearchPlaylistModel playlistModel = new SearchPlaylistModel(true);
    private SearchArtistModel artistModel = new SearchArtistModel(true);
    private SearchSongModel songModel = new SearchSongModel(true);

    public SearchAllModel() {
        super(false);
    }

    @Override
    public Observable<List<SearchItem>> getHistoryImpl(int startIndex, int endIndex) {
        // zip waits for one list from each of the four sources and fails if any of them fails; the
        // combined order is artists, albums, songs, playlists.
        return Observable.zip(artistModel.getHistory(startIndex, endIndex),
                albumModel.getHistory(startIndex, endIndex),
                songModel.getHistory(startIndex, endIndex),
                playlistModel.getHistory(startIndex, endIndex),
                (artistsList, albumsList, songsList, playlistList) -> {
                    // recent searches header
                    artistsList.add(0, new SearchHeaderItem(1));
                    // The artist list is reused as the result, so it must be mutable; the album
                    // part may bring its own albums header.
                    artistsList.addAll(albumsList);
                    artistsList.addAll(songsList);
                    artistsList.addAll(playlistList);
                    return artistsList;
                });
    }


    @Override
    public Observable<List<SearchItem>> getItemsImpl(final int startIndex, final int endIndex, String request) {
        return ApiModule.getSearchApi().search("", endIndex, 1,
                startIndex == 1 ? 1 : 0, 0, startIndex, 4, request)
                .map(searchAnswer -> {
                    List<SearchItem> searchItems = new ArrayList<>();
                    // Sections are built only when startIndex is 1; any other index returns an
                    // empty list, and empty sections get no header. Example: 1 top-rated item, no
                    // artists and 2 songs give a header, the item, a header and the two songs.
                    if (startIndex == 1) {
                        List<SearchItem> topRated = searchAnswer.transformTopRated(null);
                        if (topRated.size() > 0) {
                            searchItems.add(new SearchHeaderItem(2));
                            searchItems.addAll(topRated);
                        }
                        if (searchAnswer.getArtists().size() > 0) {
                            searchItems.add(new SearchHeaderItem(10));
                            searchItems.addAll(searchAnswer.getArtists());
                        }
                        if (searchAnswer.getAlbums().size() > 0) {
                            searchItems.add(new SearchHeaderItem(8));
                            searchItems.addAll(searchAnswer.getAlbums());
                        }
                        if (searchAnswer.getSongs().size() > 0) {
                            searchItems.add(new SearchHeaderItem(7));
                            searchItems.addAll(searchAnswer.getSongs());
                        }
                        if (searchAnswer.getPlaylists().size() > 0) {
                            searchItems.add(new SearchHeaderItem(9));
                            searchItems.addAll(searchAnswer.getPlaylists());
                        }
                    }
                    return searchItems;
                });
    }


    @Override
    @Deprecated
    public Observable<ResponseBody> addRsItem(SearchItem item) {
        return null;
    }

    public Observable<Object> clearAllRsItems() {
        // The delete answer is replaced by a plain Object, so callers only learn that the request
        // completed.
        return ApiModule.getRecentlySearchApi().clearSearch(MainPreferences.getInstance().getUserId())
                .map(booleanDeleteResponse -> new Object());
    }
}
