/*
 * Robolectric tests that drive the signed-in app through its catalog: the radio station list,
 * genre and mood pages, album, artist and playlist pages, and multi-select on an album's songs.
 * Each test starts from AppHost.signedIn(), moves between pages by tapping rows found by their
 * text, and polls with waitFor until the screen, the play queue or the server has caught up.
 * Checks compare the queue's song ids in order, count server requests matched since a mark() taken
 * just before the tap under test, and look for a play statistics line since statisticsMark(). The
 * private helpers at the end find rows, tiles, section buttons and check boxes, scrolling a list
 * step by step when what they look for is not yet on screen.
 */
package il.co.calvano.musix.UI;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import il.co.calvano.musix.UI.contextMenu.album.AlbumContextFragment;
import il.co.calvano.musix.UI.custom.pagination.LoaderViewHolder;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.artist.more.album.ArtistMoreAlbumsFragment;
import il.co.calvano.musix.UI.screens.artist.more.playlist.ArtistMorePlaylistsFragment;
import il.co.calvano.musix.UI.screens.artist.more.songs.ArtistMoreSongsFragment;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.genreMood.GenreMoodFragment;
import il.co.calvano.musix.UI.screens.genreMoodList.GenreMoodListFragment;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.radioList.RadioListFragment;

import static il.co.calvano.musix.UI.CatalogJobs.homeList;
import static il.co.calvano.musix.UI.CatalogJobs.mark;
import static il.co.calvano.musix.UI.CatalogJobs.openFromMenu;
import static il.co.calvano.musix.UI.CatalogJobs.queue;
import static il.co.calvano.musix.UI.CatalogJobs.requestsSince;
import static il.co.calvano.musix.UI.CatalogJobs.row;
import static il.co.calvano.musix.UI.CatalogJobs.scrollTo;
import static il.co.calvano.musix.UI.CatalogJobs.statisticsMark;
import static il.co.calvano.musix.UI.CatalogJobs.statisticsSince;
import static il.co.calvano.musix.UI.CatalogJobs.waitFor;
import static il.co.calvano.musix.UI.CatalogJobs.waitPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The radio stations, the genres and moods, the album, artist and playlist pages,
 * and multi-select on a song list.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    /**
     * Opens the radio list from the menu, checks the three stations, then taps one and expects its
     * songs in the queue, a single play-all request for id 442, a started player and a statistics
     * line naming 442.
     */
    @Test
    public void radioStationTapPlaysIt() throws Exception {
        AppHost host = AppHost.signedIn();
        openFromMenu(host, "Radio");
        RecyclerView stations = shownList(host, waitPage(host, RadioListFragment.class).getView(), R.id.promotions_recycler);
        List<String> names = AppHost.texts(stations);
        // Sorted so the check holds whatever order the stations are listed in; only which names
        // show is asserted.
        Collections.sort(names);
        assertEquals(Arrays.asList("Piano Radio", "Pop Radio", "Rock Radio"), names);

        // Both marks are taken after the radio page has loaded, so the requests and statistics of
        // opening it are not counted against the tap.
        int mark = mark();
        int statistics = statisticsMark();
        row(stations, "Rock Radio").performClick();
        waitFor(host, "the station to play", () -> queue().equals(Arrays.asList(1010, 1011, 1012, 1006)));
        // Exactly one play-all request: a second one for the same tap fails here.
        assertEquals(1, requestsSince(mark, "api/radio-play-all?request.id=442&").size());
        assertTrue(CatalogJobs.playerStarted());
        waitFor(host, "the play statistics", () -> statisticsSince(statistics).contains("38 442 Genre"));
    }

    /**
     * Checks how the genre list is requested, then opens Pop and plays its radio from the toolbar.
     */
    @Test
    public void genrePageAndItsRadio() throws Exception {
        AppHost host = AppHost.signedIn();
        int mark = mark();
        openFromMenu(host, "Genres");
        RecyclerView genres = shownList(host, waitPage(host, GenreMoodListFragment.class).getView(), R.id.promotions_recycler);
        // The count first, then the page.
        List<String> asked = requestsSince(mark, "request.parentId=3&");
        // The request itself is the assertion message, so a failure shows what was asked instead.
        assertTrue(asked.get(0), asked.get(0).endsWith("request.page=1&request.pageLimit=1"));
        assertTrue(asked.get(1), asked.get(1).endsWith("request.page=1&request.pageLimit=24"));

        row(genres, "Pop").performClick();
        GenreMoodFragment pop = waitPage(host, GenreMoodFragment.class);
        RecyclerView rows = shownList(host, pop.getView(), R.id.promotions_recycler);
        assertEquals("Pop songs", AppHost.texts(rows).get(0));
        assertTrue(AppHost.texts(rows).contains("Pop albums"));

        // The radio button plays every song the genre's rows hold.
        mark = mark();
        int statistics = statisticsMark();
        host.current().findViewById(R.id.toolbar_right_button).performClick();
        // The queue is compared in order, and these ids are not sorted (1004 and 1005 come before
        // 1003), so the order the server gives is kept.
        waitFor(host, "the genre to play", () -> queue().equals(Arrays.asList(1001, 1002, 1004, 1005, 1003, 1006)));
        assertEquals(1, requestsSince(mark, "api/genre-play-all?request.id=401&").size());
        waitFor(host, "the play statistics", () -> statisticsSince(statistics).contains("38 401 Genre"));
    }

    /**
     * Reaches the mood through its tile in the home page's Moods row rather than from the menu.
     */
    @Test
    public void moodTileOpensTheMoodAndItsRadioPlaysTheMood() throws Exception {
        AppHost host = AppHost.signedIn();
        RecyclerView moods = scrollTo(host, homeList(host), "Moods").findViewById(R.id.radio_grid);
        // More than one tile is waited for, so the grid has been filled before a tile is looked up
        // by name.
        waitFor(host, "the mood tiles", () -> moods.getChildCount() > 1);
        row(moods, "Calm").performClick();
        GenreMoodFragment calm = waitPage(host, GenreMoodFragment.class);
        assertTrue(AppHost.texts(shownList(host, calm.getView(), R.id.promotions_recycler)).contains("Calm songs"));

        int mark = mark();
        host.current().findViewById(R.id.toolbar_right_button).performClick();
        waitFor(host, "the mood to play", () -> queue().equals(Arrays.asList(1007, 1008, 1009, 1011)));
        assertEquals(1, requestsSince(mark, "api/mood-play-all?request.id=422&").size());
        // The mood's radio goes through the mood endpoint only; any genre play-all request since
        // the mark fails the test.
        assertTrue(requestsSince(mark, "api/genre-play-all").isEmpty());
    }

    /**
     * A genre row whose request comes back with no items keeps an empty carousel and does not ask
     * again.
     */
    @Test
    public void rowWithoutItemsShowsNoTiles() throws Exception {
        AppHost host = AppHost.signedIn();
        openFromMenu(host, "Genres");
        RecyclerView genres = shownList(host, waitPage(host, GenreMoodListFragment.class).getView(), R.id.promotions_recycler);
        // Taken before tapping Rock, so the request for the row with parentId 507 made while the
        // page loads is counted.
        int mark = mark();
        row(genres, "Rock").performClick();
        GenreMoodFragment rock = waitPage(host, GenreMoodFragment.class);
        RecyclerView rows = shownList(host, rock.getView(), R.id.promotions_recycler);
        RecyclerView albums = scrollTo(host, rows, "Rock albums").findViewById(R.id.cover_flow);
        // The albums row is filled first, so the page is known to have loaded its rows before the
        // empty one is judged.
        waitFor(host, "the album", () -> AppHost.texts(albums).contains("Open Sky"));
        RecyclerView songs = scrollTo(host, rows, "Rock songs").findViewById(R.id.cover_flow);
        waitFor(host, "the empty row's answer", () -> !requestsSince(mark, "request.parentId=507&").isEmpty());
        CatalogJobs.pass(host, 300);
        // A sideways scroll on the empty row, with time passed before and after, would show any
        // paging it set off; the asserts below then expect no items and still only one request for
        // 507.
        songs.scrollBy(150, 0);
        CatalogJobs.pass(host, 300);
        assertEquals(0, songs.getAdapter().getItemCount());
        assertEquals(1, requestsSince(mark, "request.parentId=507&").size());
    }

    /**
     * Album page end to end: header, numbered songs, play, favourite, download and the more menu.
     */
    @Test
    public void albumPageHeaderSongsPlayFavouriteDownloadAndMenu() throws Exception {
        AppHost host = AppHost.signedIn();
        AlbumFragment album = openAlbum(host, "New albums", "Morning Road");
        View page = album.getView();
        RecyclerView list = page.findViewById(R.id.catalog_list);
        waitFor(host, "the header and songs", () -> CatalogJobs.text(page, "00:10:25 | 2016") != null
                && AppHost.texts(list).contains("First Light"));
        waitFor(host, "the title above the subtitle", () -> AppHost.titleAboveSubtitle(host.current(), "Morning Road", "Noa Levi"));
        // Track numbers show as texts of their own, ".1" and ".2", beside the song names.
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList(".1", "First Light", ".2", "Morning Road")));

        int statistics = statisticsMark();
        page.findViewById(R.id.catalog_play_btn).performClick();
        waitFor(host, "the album to play", () -> queue().equals(Arrays.asList(1001, 1002, 1003)));
        assertTrue(CatalogJobs.playerStarted());
        waitFor(host, "the play statistics", () -> statisticsSince(statistics).contains("32 101 Album"));

        int mark = mark();
        page.findViewById(R.id.catalog_fav_btn).performClick();
        waitFor(host, "the favourite to reach the server", () -> !requestsSince(mark, "POST /v2/user/Favorites/albums").isEmpty());
        page.findViewById(R.id.offline_btn).performClick();
        // A bare Album carrying only id 101, the id the statistics line names, is what isInOffline
        // is asked about.
        Album morningRoad = new Album();
        morningRoad.setId(101);
        waitFor(host, "the album to be downloaded", () -> DownloadUtil.getInstance().isInOffline(morningRoad));

        page.findViewById(R.id.more_btn).performClick();
        // The menu counts as shown once the activity's fragment manager holds an
        // AlbumContextFragment under that tag.
        waitFor(host, "the album's menu", () -> ((CoreActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("AlbumContextFragment") instanceof AlbumContextFragment);
    }

    /**
     * Scrolls a 60-song album to its end and checks that paging stops there.
     */
    @Test
    public void albumSongsPageToTheLast() throws Exception {
        AppHost host = AppHost.signedIn();
        AlbumFragment album = openAlbum(host, "New albums", "Sixty Takes");
        RecyclerView list = album.getView().findViewById(R.id.catalog_list);
        waitFor(host, "the songs", () -> AppHost.texts(list).contains("Take 1"));
        int mark = mark();
        // Rows are recycled as the list scrolls, so every text seen on any step is gathered here
        // instead of reading the list once at the end.
        Set<String> numbers = new HashSet<>();
        // At most 120 steps of 150 px, ending early once ".60", the last track number, has been
        // seen.
        for (int i = 0; i < 120 && !numbers.contains(".60"); i++) {
            list.scrollBy(0, 150);
            CatalogJobs.pass(host, 50);
            numbers.addAll(AppHost.texts(list));
        }
        // The row below the songs is the loader, bound with its spinner off.
        View loader = null;
        // Up to 10 more steps, looking among the attached rows for one held by a LoaderViewHolder.
        for (int i = 0; i < 10 && loader == null; i++) {
            list.scrollBy(0, 150);
            CatalogJobs.pass(host, 50);
            numbers.addAll(AppHost.texts(list));
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildViewHolder(list.getChildAt(c)) instanceof LoaderViewHolder) {
                    loader = list.getChildAt(c);
                }
            }
        }
        assertNotNull("no loader row", loader);
        assertEquals(View.GONE, loader.findViewById(R.id.progressbar).getVisibility());
        assertTrue(numbers.contains("Take 60"));
        assertFalse(numbers.contains(".61"));
        // Page 2 of album 105 was fetched and page 3 never was, so with 60 songs the list stops
        // asking once the last one is in.
        assertFalse(requestsSince(mark, "api/album-songs?request.id=105&request.page=2&").isEmpty());
        assertTrue(requestsSince(mark, "request.page=3&").isEmpty());
    }

    /**
     * Artist page: the artist's radio, taking her off the favourites, and each of its three "more"
     * pages.
     */
    @Test
    public void artistPageAndItsMoreLists() throws Exception {
        AppHost host = AppHost.signedIn();
        ArtistFragment artist = openTile(host, "Artists", "Noa Levi", ArtistFragment.class);
        View view = artist.getView();
        RecyclerView page = view.findViewById(R.id.catalog_list);
        waitFor(host, "the songs", () -> AppHost.texts(page).containsAll(Arrays.asList("First Light", "Morning Road", "Blue Window")));

        // One mark serves both the radio's play-all request and the favourite's DELETE request
        // further down.
        int mark = mark();
        int statistics = statisticsMark();
        view.findViewById(R.id.artist_radio_btn).performClick();
        waitFor(host, "the artist's radio", () -> queue().equals(Arrays.asList(1001, 1002, 1003)));
        assertEquals(1, requestsSince(mark, "api/artist-play-all?request.id=11&").size());
        waitFor(host, "the play statistics", () -> statisticsSince(statistics).contains("36 11 Artist"));
        // Noa Levi is one of the user's favourites: the button takes her off.
        view.findViewById(R.id.artist_favorite_btn).performClick();
        waitFor(host, "the favourite to reach the server", () -> !requestsSince(mark, "DELETE /v2/user/Favorites/artists").isEmpty());

        section(host, page, "More songs").performClick();
        RecyclerView songs = shownList(host, waitPage(host, ArtistMoreSongsFragment.class).getView(), R.id.catalog_list);
        assertTrue(AppHost.texts(songs).containsAll(Arrays.asList("First Light", "Morning Road", "Blue Window")));
        // After going back, the artist page and its list are looked up again instead of reusing
        // page, since going back can rebuild the page's views.
        host.current().onBackPressed();

        RecyclerView back = waitPage(host, ArtistFragment.class).getView().findViewById(R.id.catalog_list);
        section(host, back, "More albums").performClick();
        RecyclerView albums = shownList(host, waitPage(host, ArtistMoreAlbumsFragment.class).getView(), R.id.promotions_recycler);
        // Only the first text of the albums page is checked, and it must be "Morning Road".
        assertEquals(Collections.singletonList("Morning Road"), AppHost.texts(albums).subList(0, 1));
        host.current().onBackPressed();

        back = waitPage(host, ArtistFragment.class).getView().findViewById(R.id.catalog_list);
        section(host, back, "More playlists").performClick();
        RecyclerView playlists = shownList(host, waitPage(host, ArtistMorePlaylistsFragment.class).getView(), R.id.promotions_recycler);
        assertTrue(AppHost.texts(playlists).containsAll(Arrays.asList("Top Hits", "Chill", "Workout")));
    }

    /**
     * A section scrolled off the screen and back must show its items again.
     */
    @Test
    public void artistSectionShownAgainAfterScrollingAwayAndBack() throws Exception {
        AppHost host = AppHost.signedIn();
        ArtistFragment artist = openTile(host, "Artists", "Noa Levi", ArtistFragment.class);
        RecyclerView page = artist.getView().findViewById(R.id.catalog_list);
        waitFor(host, "the songs", () -> AppHost.texts(page).contains("First Light"));
        // Called for its scrolling only: it leaves the list where the More playlists button is
        // fully in view.
        section(host, page, "More playlists");
        // Up to the header, so every section leaves the screen, and down again.
        for (int i = 0; i < 15; i++) {
            // Fifteen steps of 150 px, 2250 px in all, back up toward the header.
            page.scrollBy(0, -150);
            CatalogJobs.pass(host, 50);
        }
        // The Songs section title is no longer visible, so the scroll has gone past it before the
        // list is scrolled down again.
        assertTrue(CatalogJobs.text(page, "Songs") == null);
        section(host, page, "More playlists");
        waitFor(host, "the playlists", () -> AppHost.texts(page).containsAll(Arrays.asList("Playlists", "Top Hits", "Chill", "Workout")));
    }

    /**
     * Playlist page: header, songs, title in the toolbar, play and favourite.
     */
    @Test
    public void playlistPageHeaderSongsPlayAndFavourite() throws Exception {
        AppHost host = AppHost.signedIn();
        PlaylistFragment playlist = openTile(host, "Playlists", "Top Hits", PlaylistFragment.class);
        View page = playlist.getView();
        RecyclerView list = page.findViewById(R.id.catalog_list);
        waitFor(host, "the header and songs", () -> CatalogJobs.text(page, "00:15:57") != null
                && AppHost.texts(list).containsAll(Arrays.asList("First Light", "City Nights")));
        // The playlist's name is looked for among the toolbar's texts, not in the page's own
        // header.
        assertTrue(AppHost.texts(host.current().findViewById(R.id.toolbar)).contains("Top Hits"));

        int statistics = statisticsMark();
        page.findViewById(R.id.catalog_play_btn).performClick();
        waitFor(host, "the playlist to play", () -> queue().equals(Arrays.asList(1001, 1004, 1007, 1010)));
        waitFor(host, "the play statistics", () -> statisticsSince(statistics).contains("32 201 RegularPlaylist"));

        int mark = mark();
        page.findViewById(R.id.catalog_fav_btn).performClick();
        waitFor(host, "the favourite to reach the server", () -> !requestsSince(mark, "POST /v2/user/Favorites/playlists").isEmpty());
    }

    /**
     * Multi-select on an album: picking songs, then each action of the bottom bar.
     */
    @Test
    public void multiSelectPlayQueueFavouriteDownloadAndAddToPlaylist() throws Exception {
        AppHost host = AppHost.signedIn();
        AlbumFragment album = openAlbum(host, "New albums", "Morning Road");
        View page = album.getView();
        RecyclerView list = page.findViewById(R.id.catalog_list);
        waitFor(host, "the songs", () -> AppHost.texts(list).contains("First Light"));

        // The toolbar's text button turns on selection; the check boxes show once the rows are
        // bound again.
        host.current().findViewById(R.id.toolbar_right_button_text).performClick();
        waitFor(host, "the check boxes", () -> checkBox(list, "First Light") != null);
        // The bottom bar stays hidden until at least one song is checked.
        assertEquals(View.GONE, page.findViewById(R.id.catalog_bottom).getVisibility());
        checkBox(list, "First Light").performClick();
        checkBox(list, "Morning Road").performClick();
        CatalogJobs.pass(host, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.catalog_bottom).getVisibility());

        // Its answer is dropped here, so that the false read after the add-to-queue tap concerns
        // that tap alone.
        CatalogJobs.playerStarted();
        page.findViewById(R.id.image_add_to_queue).performClick();
        CatalogJobs.pass(host, 50);
        // Adding to the queue puts ids 1001 and 1002 there without starting the player; the play
        // tap that follows starts it with the same queue.
        assertEquals(Arrays.asList(1001, 1002), queue());
        assertFalse(CatalogJobs.playerStarted());
        page.findViewById(R.id.image_play).performClick();
        waitFor(host, "the selection to play", CatalogJobs::playerStarted);
        assertEquals(Arrays.asList(1001, 1002), queue());

        // First Light is a favourite already, so only Morning Road is added.
        int mark = mark();
        page.findViewById(R.id.image_favorites).performClick();
        waitFor(host, "the favourite to reach the server", () -> !requestsSince(mark, "POST /v2/user/Favorites/songs").isEmpty());
        page.findViewById(R.id.image_download).performClick();
        waitFor(host, "the songs to be downloaded", () -> DownloadUtil.getInstance().isInOffline(song(1001))
                && DownloadUtil.getInstance().isInOffline(song(1002)));

        // The add-to-playlist action opens the page for choosing a playlist, and waiting for that
        // page is the whole check.
        page.findViewById(R.id.image_create_playlist).performClick();
        waitPage(host, FavoritesChoosePlaylistFragment.class);
    }

    /**
     * A checked song stays checked after the album's second page has been loaded and the list has
     * grown.
     */
    @Test
    public void selectionKeptWhenTheNextPageComes() throws Exception {
        AppHost host = AppHost.signedIn();
        AlbumFragment album = openAlbum(host, "New albums", "Sixty Takes");
        View page = album.getView();
        RecyclerView list = page.findViewById(R.id.catalog_list);
        waitFor(host, "the songs", () -> AppHost.texts(list).contains("Take 1"));
        host.current().findViewById(R.id.toolbar_right_button_text).performClick();
        waitFor(host, "the check boxes", () -> checkBox(list, "Take 1") != null);
        checkBox(list, "Take 1").performClick();

        int mark = mark();
        // Scrolls down in 150 px steps, at most 60, until page 2 is requested; the 500 ms after it
        // give its answer time to arrive.
        for (int i = 0; i < 60 && requestsSince(mark, "request.page=2&").isEmpty(); i++) {
            list.scrollBy(0, 150);
            CatalogJobs.pass(host, 50);
        }
        CatalogJobs.pass(host, 500);
        // The bottom bar still showing means the selection was not emptied by the new page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.catalog_bottom).getVisibility());
        // Back up in at most 80 steps until Take 1's row is attached again with its check box
        // showing.
        for (int i = 0; i < 80 && checkBox(list, "Take 1") == null; i++) {
            list.scrollBy(0, -150);
            CatalogJobs.pass(host, 50);
        }
        assertTrue(checkBox(list, "Take 1").isChecked());
    }

    /** The check box of the song row showing the name, when shown. */
    private static CheckBox checkBox(RecyclerView list, String name) {
        // Only the rows attached to the list are searched, so a song scrolled out of view gives
        // null, as does one whose box is hidden while selection is off.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = row.findViewById(R.id.edit_checkbox);
            if (box != null && box.getVisibility() == View.VISIBLE && CatalogJobs.text(row, name) != null) {
                return box;
            }
        }
        return null;
    }

    /**
     * A bare Song with only its id, used just to ask DownloadUtil whether that song is offline.
     */
    private static Song song(int id) {
        Song song = new Song();
        song.setId(id);
        return song;
    }

    /** A section's "more" button of the artist page, scrolling down to it. */
    private static View section(AppHost host, RecyclerView page, String more) {
        // Up to 20 steps of 150 px. A button is returned only when its bottom edge lies within the
        // list's bottom edge in window terms; for a list at y 0 that is 800 high, a 48 px button
        // at y 760 ends at 808, so the list scrolls again.
        for (int i = 0; i < 20; i++) {
            TextView button = CatalogJobs.text(page, more);
            if (button != null && button.getBottom() > 0) {
                int[] at = new int[2];
                int[] list = new int[2];
                button.getLocationInWindow(at);
                page.getLocationInWindow(list);
                if (at[1] + button.getHeight() <= list[1] + page.getHeight()) {
                    return button;
                }
            }
            page.scrollBy(0, 150);
            CatalogJobs.pass(host, 50);
        }
        // The message lists the texts on screen, which shows what the page held instead.
        throw new AssertionError("No " + more + " in " + AppHost.texts(page));
    }

    /** Taps the tile showing the name in the home page's row, and waits for the page it opens. */
    private static <T extends Fragment> T openTile(AppHost host, String rowTitle, String name, Class<T> pageClass) {
        // The row is found by its title on the home list, then its carousel is waited on until it
        // has more than one tile.
        RecyclerView tiles = scrollTo(host, homeList(host), rowTitle).findViewById(R.id.cover_flow);
        waitFor(host, rowTitle + " tiles", () -> tiles.getChildCount() > 1);
        // The carousel scrolls sideways, at most 20 steps of 150 px, until a tile with the name is
        // on screen.
        for (int i = 0; i < 20 && CatalogJobs.text(tiles, name) == null; i++) {
            tiles.scrollBy(150, 0);
            CatalogJobs.pass(host, 50);
        }
        row(tiles, name).performClick();
        return waitPage(host, pageClass);
    }

    /** Taps the tile showing the name in the home page's row, and waits for the album page. */
    private static AlbumFragment openAlbum(AppHost host, String rowTitle, String name) {
        return openTile(host, rowTitle, name, AlbumFragment.class);
    }

    /** A list under root, once it shows its items. */
    private static RecyclerView shownList(AppHost host, View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The list must be visible and hold more than one attached row before it is handed back.
        waitFor(host, "the list", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        return list;
    }
}
