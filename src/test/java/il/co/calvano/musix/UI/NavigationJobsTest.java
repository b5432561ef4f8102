package il.co.calvano.musix.UI;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.offline.song.OfflineAllSongFragment;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.radioList.RadioListFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.artist.RpAllArtistFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;

import music.tele2.ru.playercore.main.PlayerController;

import static il.co.calvano.musix.UI.CatalogJobs.homeList;
import static il.co.calvano.musix.UI.CatalogJobs.row;
import static il.co.calvano.musix.UI.CatalogJobs.scrollTo;
import static il.co.calvano.musix.UI.CatalogJobs.waitFor;
import static il.co.calvano.musix.UI.CatalogJobs.waitPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's drawer, toolbar and back key, connectivity changes while the app runs, and the home page with its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

    @Test
    public void drawerMenuSearchHomeAndBack() throws Exception {
        AppHost host = AppHost.signedIn();
        CoreActivity core = (CoreActivity) host.current();
        waitPage(host, PromotionsFragment.class);

        // The asset's groups, with the catalog group holding the server's pages.
        RecyclerView menu = core.getNawRecycler();
        assertEquals(Arrays.asList("Catalog", "Home", "Radio", "Genres", "Moods", "My favourites"),
                AppHost.texts(menu).subList(0, 6));

        core.findViewById(R.id.toolbar_nav_button).performClick();
        waitFor(host, "the drawer to open", core::isOpenedDrawer);
        row(menu, "Radio").performClick();
        waitPage(host, RadioListFragment.class);
        waitFor(host, "the drawer to close", () -> !core.isOpenedDrawer());

        // Off the first page, the toolbar's home button leads back to it.
        View home = core.findViewById(R.id.toolbar_home_button);
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        waitPage(host, PromotionsFragment.class);
        assertEquals(View.GONE, core.findViewById(R.id.toolbar_home_button).getVisibility());

        // The drawer's search button opens the search; back closes it and shows the drawer again.
        core.getSearchButton().performClick();
        waitPage(host, SearchFragment.class);
        core.onBackPressed();
        waitPage(host, PromotionsFragment.class);
        waitFor(host, "the drawer to reopen", core::isOpenedDrawer);

        // On the first page, back leaves the app.
        core.onBackPressed();
        assertTrue(core.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuLeavesOutDownloadsAndBackClosesTheDrawer() throws Exception {
        AppHost host = AppHost.signedIn();
        CoreActivity core = (CoreActivity) host.current();
        waitPage(host, PromotionsFragment.class);
        List<String> menu = AppHost.texts(core.getNawRecycler());
        assertEquals("Catalog", menu.get(0));
        assertTrue(menu.contains("My favourites"));
        assertFalse(menu.contains("My downloads"));

        core.findViewById(R.id.toolbar_nav_button).performClick();
        waitFor(host, "the drawer to open", core::isOpenedDrawer);
        core.onBackPressed();
        waitFor(host, "the drawer to close", () -> !core.isOpenedDrawer());
        assertFalse(core.isFinishing());
        assertTrue(CatalogJobs.page(host) instanceof PromotionsFragment);
    }

    @Test
    public void connectionLostThenBack() throws Exception {
        AppHost host = AppHost.signedIn();
        CoreActivity core = (CoreActivity) host.current();
        waitPage(host, PromotionsFragment.class);

        setConnected(false);
        SysMessageDialog popup = waitPopup(host);
        assertEquals("Offline", ((TextView) popup.findViewById(R.id.message_title)).getText().toString());
        popup.findViewById(R.id.left_popup_dialog_button).performClick();
        waitPage(host, OfflineAllSongFragment.class);
        assertFalse(popup.isShowing());

        // Offline, the drawer holds only the downloads and the settings, and there is no search.
        assertEquals(Arrays.asList("My downloads", "Songs", "Albums", "Playlists", "Settings", "Settings"),
                AppHost.texts(core.getNawRecycler()));
        assertEquals(View.INVISIBLE, core.getSearchButton().getVisibility());

        setConnected(true);
        waitPage(host, PromotionsFragment.class);
        assertEquals(View.VISIBLE, core.getSearchButton().getVisibility());
        assertEquals("Catalog", AppHost.texts(core.getNawRecycler()).get(0));
    }

    @Test
    public void homePageRows() throws Exception {
        AppHost host = AppHost.signedIn();
        RecyclerView home = homeList(host);

        // The banner slider shows after a moment; a tap on its slide opens the album or playlist.
        View slider = home.getChildAt(0).findViewById(R.id.slider);
        waitFor(host, "the banner", () -> slider.getVisibility() == View.VISIBLE);
        View slide = shownSlide(slider);
        String name = AppHost.texts(slide).get(0);
        slide.performClick();
        Class<? extends Fragment> kind = name.equals("Morning Road") ? AlbumFragment.class : PlaylistFragment.class;
        waitPage(host, kind);
        waitFor(host, "its title", () -> CatalogJobs.text(host.current().findViewById(R.id.toolbar), name) != null);
        host.current().onBackPressed();
        home = homeList(host);

        // The carousels of the server's rows, in its order, each showing its first items.
        assertEquals(Arrays.asList("Morning Road", "Noa Levi", "City Nights"), rowTexts(host, home, "New albums", R.id.cover_flow).subList(0, 3));
        assertEquals(Arrays.asList("First Light", "Noa Levi"), rowTexts(host, home, "Top songs", R.id.cover_flow).subList(0, 2));
        assertEquals(Arrays.asList("Top Hits", "Chill"), rowTexts(host, home, "Playlists", R.id.cover_flow).subList(0, 2));
        assertEquals(Arrays.asList("Noa Levi", "The Harbor Lights"), rowTexts(host, home, "Artists", R.id.cover_flow).subList(0, 2));

        // The recently played tiles open the user's lists.
        RecyclerView history = scrollTo(host, home, "Recently played").findViewById(R.id.rp_carousel);
        assertEquals(4, history.getAdapter().getItemCount());
        history.getChildAt(0).performClick();
        waitPage(host, RpAllArtistFragment.class);
        host.current().onBackPressed();
        home = homeList(host);

        assertEquals(Arrays.asList("Happy", "Calm", "Pop"), rowTexts(host, home, "Moods", R.id.radio_grid));
        List<String> picks = Arrays.asList("Blue Window", "Snowfall", "Thunder Road");
        assertEquals(picks, rowTexts(host, home, "Editors' picks", R.id.listview_recommend)
                .stream().filter(picks::contains).collect(Collectors.toList()));

        // The radio banner's play button plays the station shown.
        View radio = scrollTo(host, home, "Radio");
        View radioSlider = radio.findViewById(R.id.slider);
        waitFor(host, "the radio banner", () -> radioSlider.getVisibility() == View.VISIBLE);
        int mark = CatalogJobs.mark();
        shownSlide(radioSlider).findViewById(R.id.image_play).performClick();
        waitFor(host, "the station to play", () -> !PlayerController.getInstance().getCatalogSongs().isEmpty());
        List<String> played = CatalogJobs.requestsSince(mark, "api/radio-play-all?request.id=");
        assertEquals(1, played.size());
        Map<String, List<Integer>> stations = new HashMap<>();
        stations.put("441", Arrays.asList(1001, 1002, 1004, 1005));
        stations.put("442", Arrays.asList(1010, 1011, 1012, 1006));
        stations.put("443", Arrays.asList(1007, 1008, 1009));
        String station = played.get(0).replaceAll(".*request.id=(\\d+).*", "$1");
        assertEquals(stations.get(station), CatalogJobs.queue());
        assertTrue(CatalogJobs.playerStarted());
    }

    @Test
    public void carouselsPageAsTheyScrollAndStopAtTheLast() throws Exception {
        AppHost host = AppHost.signedIn();
        RecyclerView home = homeList(host);

        // A row shorter than a page stays as it is, however far the user scrolls.
        RecyclerView albums = scrollTo(host, home, "New albums").findViewById(R.id.cover_flow);
        int mark = CatalogJobs.mark();
        scrollAlong(host, albums, 6);
        assertEquals(5, albums.getAdapter().getItemCount());
        assertTrue(CatalogJobs.requestsSince(mark, "request.page=2&").isEmpty());

        // 60 songs in pages of 50: the second page comes as the user nears the end of the first,
        // and nothing after the last.
        RecyclerView takes = scrollTo(host, home, "Studio takes").findViewById(R.id.cover_flow);
        waitFor(host, "the first page", () -> takes.getAdapter().getItemCount() == 50);
        // A drag shorter than the margin moves the first song by as much.
        int left = takes.getLayoutManager().findViewByPosition(0).getLeft();
        takes.scrollBy(10, 0);
        assertEquals(left - 10, takes.getLayoutManager().findViewByPosition(0).getLeft());
        int[] inserted = {0};
        takes.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        mark = CatalogJobs.mark();
        scrollAlong(host, takes, 65);
        assertEquals(60, takes.getAdapter().getItemCount());
        assertEquals("every song of the second page is announced to the carousel", 10, inserted[0]);
        assertTrue(AppHost.texts(takes).contains("Take 60"));
        assertFalse(CatalogJobs.requestsSince(mark, "request.parentId=18&request.page=2&").isEmpty());
        assertTrue(CatalogJobs.requestsSince(mark, "request.page=3&").isEmpty());

        // Back at the top, the first song row shows its own songs again, whichever row its holder
        // showed before.
        while (home.canScrollVertically(-1)) {
            home.scrollBy(0, -120);
            CatalogJobs.pass(host, 50);
        }
        assertEquals(Arrays.asList("First Light", "Noa Levi"), rowTexts(host, home, "Top songs", R.id.cover_flow).subList(0, 2));
    }

    /** Scrolls a carousel to the right, step by step, as a user swipes along it. */
    private static void scrollAlong(AppHost host, RecyclerView carousel, int steps) {
        for (int i = 0; i < steps; i++) {
            carousel.scrollBy(150, 0);
            CatalogJobs.pass(host, 50);
        }
    }

    /** The texts of the items a row lists, once they are shown. */
    private static List<String> rowTexts(AppHost host, RecyclerView page, String title, int listId) {
        RecyclerView list = scrollTo(host, page, title).findViewById(listId);
        waitFor(host, title + " items", () -> list.getChildCount() > 1);
        return AppHost.texts(list);
    }

    /** The slide a slider shows (the one most in view while it moves on by itself). */
    private static View shownSlide(View slider) {
        ViewGroup pager = slider.findViewById(R.id.daimajia_slider_viewpager);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View slide = pager.getChildAt(i);
            if (shown == null || Math.abs(slide.getLeft() - pager.getScrollX()) < Math.abs(shown.getLeft() - pager.getScrollX())) {
                shown = slide;
            }
        }
        return shown;
    }

    /** The system's connectivity change: the network state, then its broadcast. */
    private static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static SysMessageDialog waitPopup(AppHost host) {
        waitFor(host, "a popup", () -> ShadowDialog.getLatestDialog() instanceof SysMessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SysMessageDialog) ShadowDialog.getLatestDialog();
    }
}
