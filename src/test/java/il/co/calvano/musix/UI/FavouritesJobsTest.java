/*
 * Robolectric tests of the favourite lists: each one signs in, drives the screens, and checks
 * three things. These are the rows on screen, the requests the backend server records (read
 * through AppHost.server().getRequests()), and what FavUtil reports for a song id. Each test
 * assigns the field first, and the instance helpers (sortBy, openMenu, list, searchList, titles)
 * all read it, so they only work after that. The static helpers read or change the server's data
 * directly through ApiModule with blocking calls, outside the screens.
 */
package il.co.calvano.musix.UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.favorites.song.FavoritesAllSongsFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.sortMenu.SortContextFragment;
import il.co.calvano.musix.UI.utilsFav.FavUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The favourite lists, adding and removing a favourite, the favourite-id sync. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    private SearchFavJobs j;

    @Test
    public void favouriteListsWithSearchBoxSortByNameAndByDateAndShuffle() throws Exception {
        j = SearchFavJobs.signedIn();
        j.openDrawerItem("My favourites", "Songs");
        j.must("the favourite songs", () -> j.page(FavoritesAllSongsFragment.class) != null && titles().size() > 1);
        // The list as first shown is the date order, kept so that clearing the search and choosing
        // "By date" can each be checked against it.
        List<String> byDate = titles();
        // The toolbar count comes from the server's full list; for example, five favourites there
        // must show "Songs (5)".
        Set<String> all = favouriteSongsOnTheServer();
        assertTrue(SearchFavJobs.shows(j.core().getToolbar(), "Songs (" + all.size() + ")"));

        EditText searchBox = j.core().findViewById(R.id.search_edit_text);
        j.type(searchBox, "quiet");
        j.must("the songs with quiet", () -> titles().equals(Collections.singletonList("Quiet Hours")));
        // lastRequest picks the latest matching request, so this checks the query sent for the
        // search, not the earlier unfiltered load.
        assertTrue(lastRequest("Favorites/songs").contains("request.searchWord=quiet"));
        searchBox.setText("");
        j.must("all favourite songs again", () -> titles().equals(byDate));

        sortBy("By name");
        // Both parts are needed: sorted alone would pass on an unchanged list, so this relies on
        // the date order not already being alphabetical.
        j.must("the songs by name", () -> !titles().equals(byDate) && SearchFavJobs.sorted(titles()));
        assertTrue(lastRequest("Favorites/songs").contains("request.sortColumn=Name&request.isAscending=true"));
        sortBy("By date");
        j.must("the songs by date", () -> titles().equals(byDate));
        // The descending flag is the last query parameter of the date-sorted request, hence
        // endsWith.
        assertTrue(lastRequest("Favorites/songs").endsWith("request.isAscending=false"));

        j.core().findViewById(R.id.fav_shuffle_image).performClick();
        // Compared as sets because shuffling changes the order; names also folds away duplicate
        // titles.
        j.must("the favourite songs in the player", () -> names(PlayerController.getInstance().getCatalogSongs()).equals(all));

        j.openDrawerItem("My favourites", "Albums");
        j.must("the favourite albums", () -> SearchFavJobs.shows(list(), "City Nights"));
        j.openDrawerItem("My favourites", "Playlists");
        j.must("the favourite playlists", () -> SearchFavJobs.shows(list(), "Chill") && SearchFavJobs.shows(list(), "My Mix"));
        j.openDrawerItem("My favourites", "Artists");
        j.must("the favourite artists", () -> SearchFavJobs.shows(list(), "Noa Levi"));
    }

    @Test
    public void addAFavouriteFromASearchResultAndRemoveItFromTheFavouriteSongs() throws Exception {
        j = SearchFavJobs.signedIn();
        j.core().getSearchButton().performClick();
        j.must("the search screen", () -> j.page(SearchFragment.class) != null);
        j.type(j.core().findViewById(R.id.search_field_edit_text), "snow");
        j.must("Snowfall found", () -> SearchFavJobs.shows(j.page().getView(), "Snowfall"));
        openMenu(SearchFavJobs.row(searchList(), "Snowfall"));
        SearchFavJobs.tap(j.dialog().getView(), "Add to favourites");
        // song(1008) builds a Song carrying only that id, which this test takes as Snowfall's.
        j.must("the favourite added", () -> FavUtil.getInstance().isInFav(song(1008)) && has("POST /v2/user/Favorites/songs"));

        j.openDrawerItem("My favourites", "Songs");
        j.must("Snowfall among the favourites", () -> j.page(FavoritesAllSongsFragment.class) != null
                && titles().contains("Snowfall"));
        // Read after the add, so the toolbar must show the new total now and one less after the
        // removal below.
        int count = favouriteSongsOnTheServer().size();
        assertTrue(SearchFavJobs.shows(j.core().getToolbar(), "Songs (" + count + ")"));

        openMenu(SearchFavJobs.row(list(), "Snowfall"));
        SearchFavJobs.tap(j.dialog().getView(), "Remove from favourites");
        j.must("Snowfall gone", () -> !titles().contains("Snowfall") && has("DELETE /v2/user/Favorites/songs"));
        assertTrue(SearchFavJobs.shows(j.core().getToolbar(), "Songs (" + (count - 1) + ")"));
        assertFalse(FavUtil.getInstance().isInFav(song(1008)));
    }

    @Test
    public void aFavouriteWhoseAddFailsOnTheServerIsNotKeptAsAFavourite() throws Exception {
        j = SearchFavJobs.signedIn();
        j.core().getSearchButton().performClick();
        j.must("the search screen", () -> j.page(SearchFragment.class) != null);
        j.type(j.core().findViewById(R.id.search_field_edit_text), "snow");
        j.must("Snowfall found", () -> SearchFavJobs.shows(j.page().getView(), "Snowfall"));
        // Requests before this count are ignored by has(part, before), so only the add tried while
        // the server is down can match.
        int before = SearchFavJobs.requestCount();
        // The finally puts the server back even when a check fails, so the menu check after it
        // runs against a working server.
        AppHost.server().setUnavailable("songs", true);
        try {
            openMenu(SearchFavJobs.row(searchList(), "Snowfall"));
            SearchFavJobs.tap(j.dialog().getView(), "Add to favourites");
            // has with a count matches a whole recorded request by equality, unlike the
            // one-argument has, which matches any request containing the text.
            j.must("the add refused", () -> has("POST /v2/user/Favorites/songs", before) && j.dialog() == null);
            j.must("Snowfall no longer marked a favourite", () -> !FavUtil.getInstance().isInFav(song(1008)));
        } finally {
            AppHost.server().setUnavailable("songs", false);
        }
        openMenu(SearchFavJobs.row(searchList(), "Snowfall"));
        // The menu still offers the add, so the favourite mark was not kept after the refusal.
        assertTrue(SearchFavJobs.shows(j.dialog().getView(), "Add to favourites"));
    }

    @Test
    public void favouriteIdSyncRepeatsAfterAnAnswerWithNoIdsAndAfterTheScreenIsRecreated() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler is replaced by this virtual clock, so timed work on it runs
        // only when the test advances the clock; the finally removes the handler again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // u600 has no favourites yet, so the first sync's answer names no ids
            j = SearchFavJobs.signedInAs("u600");
            j.must("the first sync", () -> has("GET /v2/user/Favorites/root?request.userId=u600"));
            j.pass(1000);

            // The change is made on the server behind the app's back, so the app can learn of it
            // only through a later sync.
            favouriteOnTheServer(1008);
            // Advancing the virtual clock by three minutes runs every computation-scheduler task
            // due in that span.
            clock.advanceTimeBy(3, TimeUnit.MINUTES);
            j.must("the repeat sync", () -> FavUtil.getInstance().isInFav(song(1008)));

            // The last controller holds the screen on show; after recreate it holds the new
            // activity, which the next wait compares against.
            ActivityController<?> core = j.host.controllers.get(j.host.controllers.size() - 1);
            core.recreate();
            j.must("the recreated screen", () -> j.host.current() == core.get() && !j.host.fragments().isEmpty());
            j.pass(1000);

            favouriteOnTheServer(1010);
            clock.advanceTimeBy(3, TimeUnit.MINUTES);
            // Passing here shows the timed sync also runs for the recreated screen, not only the
            // first one.
            j.must("the repeat sync of the new screen", () -> FavUtil.getInstance().isInFav(song(1010)));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void listsShorterThanAPageEndWhenScrolledWithoutRepeatingTheirSongs() throws Exception {
        j = SearchFavJobs.signedIn();
        // Twelve songs, far fewer than the page limit of 50 that the songs request sends.
        int[] takes = {2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 2011, 2012};
        for (int id : takes) {
            favouriteOnTheServer(id);
        }
        Playlist playlist = SearchFavJobs.createOnServer("Twelve takes", takes);
        int before = SearchFavJobs.requestCount();
        j.openDrawerItem("My favourites", "Songs");
        j.must("the favourite songs", () -> j.page(FavoritesAllSongsFragment.class) != null && titles().size() > 3);
        j.scrollToEnd(list());
        // Exactly one songs request, for page 1: with 12 songs under a 50-song page, scrolling to
        // the end must not ask for page 2.
        assertEquals(Collections.singletonList("GET /v2/user/Favorites/songs?request.userId=u100&request.pageLimit=50&request.page=1&request.isAscending=false"),
                matching(SearchFavJobs.requestsSince(before), "Favorites/songs?"));

        j.openDrawerItem("My favourites", "Playlists");
        j.must("Twelve takes among the playlists", () -> SearchFavJobs.shows(list(), "Twelve takes"));
        before = SearchFavJobs.requestCount();
        SearchFavJobs.tap(list(), "Twelve takes");
        j.must("the playlist's songs", () -> j.page(UserPlaylistFragment.class) != null && SearchFavJobs.shows(j.page().getView(), "Take 1"));
        j.scrollToEnd(j.page().getView().findViewById(R.id.catalog_list));
        // Likewise the playlist's songs are fetched once, however far the list is scrolled.
        assertEquals(1, matching(SearchFavJobs.requestsSince(before), "playlist-songs?").size());

        // Removes the playlist and the twelve favourites through the API, each call blocking until
        // the server answers.
        ApiModule.getFavoritesApi().removePlaylists(AddToFavoritesRequest.generateElement(playlist, true)).blockingFirst();
        for (int id : takes) {
            ApiModule.getFavoritesApi().removeSongs(AddToFavoritesRequest.generateElement(song(id), true)).blockingFirst();
        }
    }

    /**
     * Keeps the requests containing the text, in their recorded order.
     */
    private static List<String> matching(List<String> requests, String part) {
        List<String> found = new ArrayList<>();
        for (String r : requests) {
            if (r.contains(part)) {
                found.add(r);
            }
        }
        return found;
    }

    private static Set<String> favouriteSongsOnTheServer() {
        // One blocking call; the names go into a set, so their order is ignored.
        return names(ApiModule.getFavoritesApi().getSongs(SearchFavJobs.user(), null, 1000, 1, null, null, false)
                .blockingFirst().getItems());
    }

    /** The song becomes a favourite as if on another device of the same user. */
    private static void favouriteOnTheServer(int songId) {
        ApiModule.getFavoritesApi().addSongs(AddToFavoritesRequest.generateElement(song(songId), false)).blockingFirst();
    }

    private static Song song(int id) {
        // Only the id is set; the FavUtil checks and the add and remove requests here are built
        // from such a Song.
        Song song = new Song();
        song.setId(id);
        return song;
    }

    private void sortBy(String choice) {
        // Waits for the sort menu to open and then to close, so the next check sees the list
        // reloaded in the new order.
        j.core().findViewById(R.id.btn_search_sort).performClick();
        j.must("the sort menu", () -> j.dialog() instanceof SortContextFragment);
        SearchFavJobs.tap(j.dialog().getView(), choice);
        j.must("the sort menu closed", () -> j.dialog() == null);
    }

    private void openMenu(View row) {
        // The row's "more" button opens the song's context menu, which must appear before a menu
        // item is tapped.
        row.findViewById(R.id.catalog_list_imageButton).performClick();
        j.must("the song's menu", () -> j.dialog() instanceof SongContextFragment);
    }

    private RecyclerView list() {
        // The same recycler id serves every favourites tab used here: songs, albums, playlists and
        // artists.
        return j.page().getView().findViewById(R.id.promotions_recycler);
    }

    /** The search result list that shows Snowfall. */
    private RecyclerView searchList() {
        // get(0) throws if no view shows Snowfall; from the first match the loop climbs parents to
        // the nearest RecyclerView.
        View view = SearchFavJobs.withText(j.page().getView(), "Snowfall").get(0);
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /** The titles of the list's rows, top down. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        // A RecyclerView's children are only the rows laid out, so rows scrolled out of view are
        // not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view, or not shown, are left out.
            if (title != null && list.getChildAt(i).isShown()) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static Set<String> names(List<ISong> songs) {
        Set<String> names = new HashSet<>();
        for (ISong song : songs) {
            names.add(song.getName());
        }
        return names;
    }

    private static boolean has(String part, int since) {
        // The request list is read inside a lambda that cannot throw checked exceptions, so any
        // failure is rethrown unchecked.
        try {
            return SearchFavJobs.requestsSince(since).contains(part);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean has(String part) {
        try {
            // Scans every request since the server was last reset, matching on any part of the
            // text.
            for (String r : AppHost.server().getRequests()) {
                if (r.contains(part)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String lastRequest(String part) throws Exception {
        // Stays null when no request matches; otherwise the loop leaves the last match.
        String last = null;
        for (String r : AppHost.server().getRequests()) {
            if (r.contains(part)) {
                last = r;
            }
        }
        return last;
    }
}
