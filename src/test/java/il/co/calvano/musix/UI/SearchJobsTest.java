/*
 * Drives the search screen from the drawer's search button against the stub server. Each test
 * calls openSearch to sign in and open search, then types or taps through the SearchFavJobs
 * helpers and uses must to wait for rows or requests. Checks cover both what the screen shows and
 * what the stub recorded, meaning its request lines and statistics events. list finds a child
 * page's result list inside SearchFragment, and rows leaves out the trailing loader row.
 */
package il.co.calvano.musix.UI;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.contextMenu.song.SongContextFragment;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.search.pages.all.SearchAllFragment;
import il.co.calvano.musix.UI.screens.search.pages.song.SearchSongFragment;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the drawer's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Replaced by openSearch at the start of every test, and field, list and the lambdas all read
     * through it, so openSearch has to run before any of them.
     */
    private SearchFavJobs j;

    @Test
    public void searchOpensAResultRecordsItAndClearsRecentSearches() throws Exception {
        openSearch();
        ViewGroup tabs = j.core().findViewById(R.id.view_pager_tabs_strip);
        assertEquals("[Artists, Playlists, Albums, Songs, All]", AppHost.texts(tabs).toString());
        // Page 4 is the last tab, All, so search opens on the All page.
        assertEquals(4, ((ViewPager) j.core().findViewById(R.id.tabs_view_pager)).getCurrentItem());

        // The count taken before typing limits the check to requests caused by typing "road" one
        // key per 100 ms; the test expects those four keystrokes to produce a single all-kinds
        // search.
        int before = SearchFavJobs.requestCount();
        j.type(field(), "road");
        RecyclerView all = list(SearchAllFragment.class);
        j.must("the results for road", () -> SearchFavJobs.shows(all, "Thunder Road"));
        assertEquals("one search of all kinds, for the whole word", 1,
                count(SearchFavJobs.requestsSince(before), "request.type=4&request.term="));

        SearchFavJobs.row(all, "Morning Road").findViewById(R.id.holder_search_root).performClick();
        j.must("the album page", () -> j.page(AlbumFragment.class) != null);
        // Succeeds once the stub holds a statistics event with EventTypeId 20, EntityType Album
        // and EntityId 101.
        j.must("the pick sent as a recent search", () -> picked(20, "Album", 101));

        j.core().onBackPressed();
        j.must("the search again", () -> j.page(SearchFragment.class) != null);
        j.core().findViewById(R.id.clear_text_ib).performClick();
        RecyclerView history = list(SearchAllFragment.class);
        j.must("the recent searches", () -> SearchFavJobs.shows(history, "Recent searches")
                && SearchFavJobs.shows(history, "Morning Road"));

        before = SearchFavJobs.requestCount();
        SearchFavJobs.tap(history, "Clear");
        // Looks the list up anew on each poll instead of reusing history, so the check still works
        // if the page's view is rebuilt.
        j.must("the recent searches cleared", () -> !SearchFavJobs.shows(list(SearchAllFragment.class), "Morning Road"));
        // Matched as a substring, so exactly one recorded request may contain this clear call.
        assertEquals(1, count(SearchFavJobs.requestsSince(before), "DELETE /v2/user/RecentlySearch/clear?userId=u100"));
    }

    @Test
    public void resultMenuAndTheSongsTab() throws Exception {
        openSearch();
        j.type(field(), "light");
        SearchFavJobs.tap(j.core().findViewById(R.id.view_pager_tabs_strip), "Songs");
        RecyclerView songs = list(SearchSongFragment.class);
        j.must("the song results", () -> SearchFavJobs.shows(songs, "First Light"));
        SearchFavJobs.row(songs, "First Light").findViewById(R.id.catalog_list_imageButton).performClick();
        // dialog returns the last showing DialogFragment, so this waits until the song's context
        // menu is the one on top.
        j.must("the song's menu", () -> j.dialog() instanceof SongContextFragment);
        assertTrue(SearchFavJobs.shows(j.dialog().getView(), "Add to playlist"));
    }

    @Test
    public void noMatchShowsNothingAndAnEmptiedFieldShowsRecentSearches() throws Exception {
        openSearch();
        j.type(field(), "zzz");
        j.must("the search for zzz", () -> has("request.term=zzz"));
        // The request having been sent does not mean its reply was handled, so another second
        // passes before counting rows.
        j.pass(1000);
        RecyclerView all = list(SearchAllFragment.class);
        // Zero rows means the adapter holds at most the loader row.
        assertEquals(0, rows(all));
        assertTrue(all.isShown());

        field().setText("");
        j.must("the recent searches", () -> SearchFavJobs.shows(list(SearchAllFragment.class), "Recent searches"));
    }

    @Test
    public void resultsAndRecentSearchesPageOnAsTheListScrolls() throws Exception {
        openSearch();
        j.type(field(), "take");
        SearchFavJobs.tap(j.core().findViewById(R.id.view_pager_tabs_strip), "Songs");
        RecyclerView songs = list(SearchSongFragment.class);
        // More than 50 rows shows that the first page of results has arrived before scrolling
        // starts.
        j.must("the first page of takes", () -> rows(songs) > 50);
        j.scrollToEnd(songs);
        assertTrue(has("request.page=2&request.type=0&request.term=take"));
        // two headers, the three top results and the other 57 takes
        assertEquals(62, rows(songs));

        // Sends 25 song picks (ids 2001 to 2025) straight through the statistics API, so the
        // recent song searches grow beyond one page.
        for (int id = 2001; id <= 2025; id++) {
            StatisticsBody pick = StatisticsBody.createDefault();
            pick.setEventTypeId(20);
            pick.setEntityId(id);
            pick.setEntityType("Song");
            ApiModule.getStatisticApi().sendStatistics(pick).blockingFirst();
        }
        // The expected count is the total reported by one request with a page limit of 1000.
        int searched = ApiModule.getRecentlySearchApi().getSongs(MainPreferences.getInstance().getUserId(),
                null, 1000, 1, null, null, false).blockingFirst().getTotalCount();
        field().setText("");
        // The app requests recent searches 20 at a time, so the first page fills exactly 20 rows.
        j.must("the first page of recent song searches", () -> rows(list(SearchSongFragment.class)) == 20);
        RecyclerView history = list(SearchSongFragment.class);
        j.scrollToEnd(history);
        assertTrue(has("RecentlySearch/songs?request.userId=u100&request.pageLimit=20&request.page=2"));
        // After scrolling, every recent song search the server reported must be listed.
        assertEquals(searched, rows(history));
    }

    private void openSearch() throws Exception {
        j = SearchFavJobs.signedIn();
        j.core().getSearchButton().performClick();
        j.must("the search screen", () -> j.page(SearchFragment.class) != null && list(SearchAllFragment.class) != null);
    }

    private EditText field() {
        return j.core().findViewById(R.id.search_field_edit_text);
    }

    /**
     * Returns null until a page of that type has its view, which the wait in openSearch relies on.
     */
    private RecyclerView list(Class<? extends Fragment> pageType) {
        for (Fragment page : j.page(SearchFragment.class).getChildFragmentManager().getFragments()) {
            if (pageType.isInstance(page) && page.getView() != null) {
                return page.getView().findViewById(R.id.search_list_view);
            }
        }
        return null;
    }

    /** The rows of a result list, without the loader row that ends it. */
    private static int rows(RecyclerView list) {
        // For example, 63 adapter items give 62 rows, and an empty adapter gives 0 rather than -1.
        return Math.max(0, list.getAdapter().getItemCount() - 1);
    }

    private static boolean picked(int event, String type, int id) {
        try {
            for (JsonObject e : AppHost.server().getStatistics()) {
                if (e.get("EventTypeId").getAsInt() == event && e.get("EntityId").getAsInt() == id
                        && type.equals(e.get("EntityType").getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Checked exceptions from the stub are wrapped so that picked and has can be called
            // inside BooleanSupplier lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static boolean has(String part) {
        try {
            return count(AppHost.server().getRequests(), part) > 0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts requests that contain the part anywhere, so a short part can match requests of
     * several kinds.
     */
    private static int count(List<String> requests, String part) {
        int n = 0;
        for (String r : requests) {
            if (r.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
