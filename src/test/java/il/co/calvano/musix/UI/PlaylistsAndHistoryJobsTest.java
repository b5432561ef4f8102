/*
 * Drives the own-playlist and recently played screens end to end with SearchFavJobs. Each test
 * signs in, walks screens by taps and typed text, waits with j.must on a labelled condition, and
 * checks both what the list shows and what the server holds through songsOnServer, ownPlaylist and
 * the recorded requests. Where the UI is not under test, setup goes straight to the API: played()
 * posts statistics so the recently played lists have content, and createOnServer makes playlists.
 * Most tests that make a playlist remove it through the favourites API at the end. The helpers at
 * the bottom read rows: list() and titles() the page's promotions_recycler, catalog() and
 * editList() its catalog_list.
 */
package il.co.calvano.musix.UI;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.contextMenu.playlist.PlaylistContextFragment;
import il.co.calvano.musix.UI.dynamicLists.recentlyPlayed.RecentlyPlayedHolder;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.FavoritesCreatePlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.playlist.FavoritesAllPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.song.FavoritesAllSongsFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.UserPlaylistEditNameFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsFragment;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.RpBaseAllFragment;
import il.co.calvano.musix.UI.screens.recentlyPlayed.song.RpAllSongsFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.sortMenu.SortContextFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Own playlists and recently played lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PlaylistsAndHistoryJobsTest {

    /**
     * Set at the start of every test.
     */
    private SearchFavJobs j;

    @Test
    public void addSongsToANewAndToAChosenPlaylistOpenItDeleteASongAndRemoveIt() throws Exception {
        j = SearchFavJobs.signedIn();
        openSearch();
        menuOfSearchResult("sky", "Open Sky", "Sky Band");
        // Add to playlist opens the list of playlists to choose from; its edit button opens the
        // screen for a new one.
        SearchFavJobs.tap(j.dialog().getView(), "Add to playlist");
        j.must("the playlists to choose from", () -> j.page(FavoritesChoosePlaylistFragment.class) != null);
        j.core().findViewById(R.id.btn_edit).performClick();
        j.must("the new playlist screen", () -> j.page(FavoritesCreatePlaylistFragment.class) != null);
        ((EditText) j.core().findViewById(R.id.playlist_name_edit_text)).setText("Road trip");
        // Creating returns to the search, and the server's list for the new playlist is checked in
        // order.
        j.core().findViewById(R.id.playlist_create_button).performClick();
        j.must("back on the search", () -> j.page(SearchFragment.class) != null);
        assertEquals(Arrays.asList("Open Sky", "Thunder Road", "Last Call"), SearchFavJobs.songsOnServer("Road trip"));

        menuOfSearchResult("snow", "Snowfall", "Avi Cohen");
        SearchFavJobs.tap(j.dialog().getView(), "Add to playlist");
        // The choose screen and the Road trip row are awaited together, because the list loads
        // after the screen appears.
        j.must("Road trip to choose", () -> j.page(FavoritesChoosePlaylistFragment.class) != null && SearchFavJobs.shows(list(), "Road trip"));
        SearchFavJobs.tap(list(), "Road trip");
        j.must("back on the search", () -> j.page(SearchFragment.class) != null);
        // The chosen playlist gets Snowfall at its end.
        assertEquals(Arrays.asList("Open Sky", "Thunder Road", "Last Call", "Snowfall"), SearchFavJobs.songsOnServer("Road trip"));

        j.openDrawerItem("My favourites", "Playlists");
        j.must("Road trip among the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null && SearchFavJobs.shows(list(), "Road trip"));
        SearchFavJobs.tap(list(), "Road trip");
        // Opening a playlist shows its songs in the catalog list.
        j.must("the playlist's songs", () -> j.page(UserPlaylistFragment.class) != null && SearchFavJobs.shows(catalog(), "Snowfall"));
        // Each row has its own menu button.
        SearchFavJobs.row(catalog(), "Last Call").findViewById(R.id.catalog_list_imageButton).performClick();
        j.must("the song's menu", () -> j.dialog() != null);
        SearchFavJobs.tap(j.dialog().getView(), "Delete song");
        // Deletion shows on screen, and the server keeps the remaining songs in their order.
        j.must("Last Call gone", () -> !SearchFavJobs.shows(catalog(), "Last Call"));
        assertEquals(Arrays.asList("Open Sky", "Thunder Road", "Snowfall"), SearchFavJobs.songsOnServer("Road trip"));

        j.core().onBackPressed();
        j.must("the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null && SearchFavJobs.shows(list(), "Road trip"));
        menuOfPlaylist("Road trip");
        // Removing from favourites deletes the playlist; ownPlaylist then finds nothing.
        SearchFavJobs.tap(j.dialog().getView(), "Remove from favourites");
        j.must("Road trip removed", () -> !SearchFavJobs.shows(list(), "Road trip"));
        assertNull(SearchFavJobs.ownPlaylist("Road trip"));
    }

    @Test
    public void renameAPlaylistAndEditItsSongsByDeletingAndDragging() throws Exception {
        j = SearchFavJobs.signedIn();
        // Created on the server with these song ids; the object is kept so the playlist can be
        // removed at the end.
        Playlist playlist = SearchFavJobs.createOnServer("Long drive", 1001, 1004, 1007, 1010, 1011);
        j.openDrawerItem("My favourites", "Playlists");
        j.must("Long drive among the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null && SearchFavJobs.shows(list(), "Long drive"));

        menuOfPlaylist("Long drive");
        // The menu's Save entry opens the rename screen.
        SearchFavJobs.tap(j.dialog().getView(), "Save");
        j.must("the rename screen", () -> j.page(UserPlaylistEditNameFragment.class) != null);
        EditText name = j.core().findViewById(R.id.playlist_name_edit_text);
        // The rename field starts with the current name.
        assertEquals("Long drive", name.getText().toString());
        name.setText("Night drive");
        j.core().findViewById(R.id.playlist_edit_button).performClick();
        j.must("back on the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null);
        // The server is checked with its own wait, since the rename can land after the screen
        // changes.
        j.must("the new name on the server", () -> SearchFavJobs.ownPlaylist("Night drive") != null);

        // Opening the playlists again reloads the list with the new name.
        j.openDrawerItem("My favourites", "Playlists");
        j.must("Night drive among the playlists", () -> SearchFavJobs.shows(list(), "Night drive"));
        menuOfPlaylist("Night drive");
        SearchFavJobs.tap(j.dialog().getView(), "Edit playlist");
        // The edit screen shows the songs in the order of the ids the playlist was made with:
        // 1001, 1004, 1007, 1010, 1011.
        j.must("the songs to edit", () -> j.page(UserPlaylistEditSongsFragment.class) != null
                && editTitles().equals(Arrays.asList("First Light", "City Nights", "Quiet Hours", "Open Sky", "Thunder Road")));

        // The toolbar's Select entry turns on the checkboxes; 300 ms lets them appear.
        SearchFavJobs.tap(j.core().getToolbar(), "Select");
        j.pass(300);
        SearchFavJobs.row(editList(), "City Nights").findViewById(R.id.edit_checkbox).performClick();
        // The change-list button shows the drag handles, awaited on the first row before deleting.
        j.core().findViewById(R.id.user_playlist_change_list_btn).performClick();
        j.must("the drag handles", () -> editList().getChildCount() > 0 && editList().getChildAt(0).findViewById(R.id.drag_handle) != null);
        j.core().findViewById(R.id.user_playlist_delete_btn).performClick();
        j.must("City Nights deleted", () -> !editTitles().contains("City Nights")
                && SearchFavJobs.songsOnServer("Night drive").equals(Arrays.asList("First Light", "Quiet Hours", "Open Sky", "Thunder Road")));

        // Moving the first row, First Light, to the third position gives the order below, both on
        // screen and on the server.
        drag(0, 2);
        List<String> shown = Arrays.asList("Quiet Hours", "Open Sky", "First Light", "Thunder Road");
        j.must("the moved song shown", () -> editTitles().equals(shown));
        j.must("the shown order saved", () -> SearchFavJobs.songsOnServer("Night drive").equals(shown));

        j.core().findViewById(R.id.user_playlist_close_btn).performClick();
        j.must("back on the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null);
        // blockingFirst waits for the server's answer before the test ends.
        ApiModule.getFavoritesApi().removePlaylists(AddToFavoritesRequest.generateElement(playlist, true)).blockingFirst();
    }

    @Test
    public void aNameLeftEmptyNeitherCreatesNorRenamesAPlaylist() throws Exception {
        j = SearchFavJobs.signedIn();
        openCreateScreenForAFavouriteSong();
        // Requests counted before the tap, so any create request it causes is seen.
        int before = SearchFavJobs.requestCount();
        j.core().findViewById(R.id.playlist_create_button).performClick();
        j.pass(1000);
        // An empty name keeps the create screen open with its progress hidden and sends no
        // playlist POST.
        assertTrue(j.page() instanceof FavoritesCreatePlaylistFragment);
        assertEquals(View.GONE, j.core().findViewById(R.id.progress_create_playlist).getVisibility());
        assertNoPlaylistPostSince(before);

        Playlist playlist = SearchFavJobs.createOnServer("Morning mix", 1001);
        // A playlist made through the API gives the rename screen something to rename.
        openRenameScreen("Morning mix");
        before = SearchFavJobs.requestCount();
        ((EditText) j.core().findViewById(R.id.playlist_name_edit_text)).setText("");
        j.core().findViewById(R.id.playlist_edit_button).performClick();
        j.pass(1000);
        // An empty new name keeps the rename screen open and sends nothing.
        assertTrue(j.page() instanceof UserPlaylistEditNameFragment);
        assertNoPlaylistPostSince(before);
        ApiModule.getFavoritesApi().removePlaylists(AddToFavoritesRequest.generateElement(playlist, true)).blockingFirst();
    }

    @Test
    public void createAndRenameFinishAfterTheirViewsWereRecreated() throws Exception {
        j = SearchFavJobs.signedIn();
        openCreateScreenForAFavouriteSong();
        // The create screen's view is destroyed and made again before the button is used.
        searchOverAndBack();
        ((EditText) j.core().findViewById(R.id.playlist_name_edit_text)).setText("Evening mix");
        j.core().findViewById(R.id.playlist_create_button).performClick();
        // Creating still completes and returns to the screen where the song's menu was opened,
        // with the playlist holding that song.
        j.must("the screen before the choice", () -> j.page(FavoritesAllSongsFragment.class) != null);
        assertEquals(Arrays.asList("First Light"), SearchFavJobs.songsOnServer("Evening mix"));

        openRenameScreen("Evening mix");
        // The same recreation for the rename screen.
        searchOverAndBack();
        ((EditText) j.core().findViewById(R.id.playlist_name_edit_text)).setText("Late mix");
        j.core().findViewById(R.id.playlist_edit_button).performClick();
        j.must("back on the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null);
        j.must("the new name on the server", () -> SearchFavJobs.ownPlaylist("Late mix") != null);
        // Removed by looking it up under its new name.
        ApiModule.getFavoritesApi().removePlaylists(AddToFavoritesRequest.generateElement(SearchFavJobs.ownPlaylist("Late mix"), true)).blockingFirst();
    }

    @Test
    public void recentlyPlayedListsWithLocalSearchAndSortByNameAndByDate() throws Exception {
        j = SearchFavJobs.signedIn();
        // Statistics plays for four kinds of entity: songs, albums, playlists and artists.
        played(5, "Song", 1001, 1005, 1009, 1004);
        played(32, "Album", 101, 103);
        played(34, "RegularPlaylist", 201, 203);
        played(36, "Artist", 12, 13);

        // Tile 3 is the songs list.
        openRecentlyPlayed(3);
        j.must("the recently played songs", () -> j.page(RpAllSongsFragment.class) != null && titles().size() >= 4);
        List<String> byDate = titles();
        // The newest play comes first: 1004 (City Nights), posted last, is on top, and 1001 (First
        // Light), posted first, is fourth. Only the first four rows are compared, since older
        // plays can follow.
        assertEquals(Arrays.asList("City Nights", "Long Evening", "Harbor Song", "First Light"), byDate.subList(0, 4));
        // Requests counted so the search and sorting below can be shown to make none.
        int before = SearchFavJobs.requestCount();

        EditText searchBox = j.core().findViewById(R.id.search_edit_text);
        j.type(searchBox, "long");
        j.must("the songs starting with long", () -> titles().equals(Collections.singletonList("Long Evening")));
        // Clearing the search brings back the full list in date order.
        searchBox.setText("");
        j.must("all the songs again", () -> titles().equals(byDate));

        sortBy("By name");
        // Sorted by name: the titles are in order and differ from the date order.
        j.must("the songs by name", () -> !titles().equals(byDate) && SearchFavJobs.sorted(titles()));
        sortBy("By date");
        j.must("the songs by date", () -> titles().equals(byDate));
        for (String request : SearchFavJobs.requestsSince(before)) {
            // Searching and sorting never ask the RecentlyPlayed endpoints; they work on the list
            // already loaded.
            assertFalse("searched and sorted on the phone: " + request, request.contains("RecentlyPlayed/"));
        }

        // The names expected in each list, in the order the tiles are opened.
        String[][] lists = {{"Morning Road", "Quiet Hours"}, {"Top Hits", "Workout"}, {"The Harbor Lights", "Avi Cohen"}};
        // Tiles 2, 1 and 0 are the albums, playlists and artists lists.
        int[] tiles = {2, 1, 0};
        for (int i = 0; i < tiles.length; i++) {
            // Copied into a local because the lambda needs an effectively final value.
            String[] names = lists[i];
            // Back returns to the home page before the next tile is opened.
            j.core().onBackPressed();
            openRecentlyPlayed(tiles[i]);
            j.must(Arrays.toString(names), () -> titles().containsAll(Arrays.asList(names)));
        }
    }

    @Test
    public void searchAndSortChosenBeforeTheListArrivesApplyToIt() throws Exception {
        j = SearchFavJobs.signedIn();
        played(5, "Song", 1008, 1003, 1002, 1010);
        // The stand-in answers nothing while the test holds it, as a slow network would.
        synchronized (AppHost.server()) {
            openRecentlyPlayed(3);
            j.must("the empty list", () -> j.page(RpAllSongsFragment.class) != null && j.page().getView() != null);
            sortBy("By name");
            ((EditText) j.core().findViewById(R.id.search_edit_text)).setText("s");
            // Time for the choices to be applied before the list is let through.
            j.pass(500);
        }
        // Once released, the list arrives filtered by s and sorted by name.
        j.must("the played songs starting with s, by name", () -> titles().equals(Arrays.asList("Open Sky", "Snowfall")));
    }

    // ---- steps ------------------------------------------------------------------------------

    /** The plays the player reports through statistics. */
    private static void played(int event, String type, int... ids) {
        // Each id becomes its own statistics record; blockingFirst waits for the server so the
        // play is there before a screen loads.
        for (int id : ids) {
            StatisticsBody play = StatisticsBody.createDefault();
            play.setEventTypeId(event);
            play.setEntityId(id);
            play.setEntityType(type);
            ApiModule.getStatisticApi().sendStatistics(play).blockingFirst();
        }
    }

    /** Taps a tile of the home page's recently played row: 0 artists, 1 playlists, 2 albums, 3 songs. */
    private void openRecentlyPlayed(int tile) {
        j.must("the home page", () -> j.page(PromotionsFragment.class) != null);
        RecyclerView home = j.page().getView().findViewById(R.id.promotions_recycler);
        // The recently played row may be below the screen, so home is scrolled 300 px on each try
        // until the row is bound and has more children than the tile index.
        j.must("the recently played row", () -> {
            if (recentlyPlayedRow(home) == null) {
                home.scrollBy(0, 300);
            }
            return recentlyPlayedRow(home) != null && recentlyPlayedRow(home).getChildCount() > tile;
        });
        recentlyPlayedRow(home).getChildAt(tile).performClick();
        // Any recently played list will do, whichever kind the tile opens.
        j.must("a recently played list", () -> j.page() instanceof RpBaseAllFragment);
    }

    private static RecyclerView recentlyPlayedRow(RecyclerView home) {
        // Only bound children are looked at, so this returns null while the row is off screen.
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildViewHolder(home.getChildAt(i)) instanceof RecentlyPlayedHolder) {
                // The row's carousel, whose children are the tiles.
                return home.getChildAt(i).findViewById(R.id.rp_carousel);
            }
        }
        return null;
    }

    private void sortBy(String choice) {
        j.core().findViewById(R.id.btn_search_sort).performClick();
        j.must("the sort menu", () -> j.dialog() instanceof SortContextFragment);
        SearchFavJobs.tap(j.dialog().getView(), choice);
        // Waits for the menu to close, so the next step sees the sorted list.
        j.must("the sort menu closed", () -> j.dialog() == null);
    }

    private static void assertNoPlaylistPostSince(int before) throws Exception {
        for (String request : SearchFavJobs.requestsSince(before)) {
            // Each request is its own failure message, so the offending one is named.
            assertFalse(request, request.startsWith("POST /v2/user/Favorites/playlists"));
        }
    }

    private void openCreateScreenForAFavouriteSong() {
        j.openDrawerItem("My favourites", "Songs");
        // First Light must already be a favourite song on the server for this path.
        j.must("the favourite songs", () -> j.page(FavoritesAllSongsFragment.class) != null && SearchFavJobs.shows(list(), "First Light"));
        SearchFavJobs.row(list(), "First Light").findViewById(R.id.catalog_list_imageButton).performClick();
        j.must("the song's menu", () -> j.dialog() != null);
        SearchFavJobs.tap(j.dialog().getView(), "Add to playlist");
        j.must("the playlists to choose from", () -> j.page(FavoritesChoosePlaylistFragment.class) != null);
        j.core().findViewById(R.id.btn_edit).performClick();
        j.must("the new playlist screen", () -> j.page(FavoritesCreatePlaylistFragment.class) != null);
    }

    private void openRenameScreen(String name) {
        j.openDrawerItem("My favourites", "Playlists");
        j.must(name + " among the playlists", () -> j.page(FavoritesAllPlaylistFragment.class) != null && SearchFavJobs.shows(list(), name));
        menuOfPlaylist(name);
        SearchFavJobs.tap(j.dialog().getView(), "Save");
        j.must("the rename screen", () -> j.page(UserPlaylistEditNameFragment.class) != null);
    }

    /** Opens the search over the screen on top and cancels it, so that screen's view is made again. */
    private void searchOverAndBack() {
        // The screen's class is kept to recognise the new instance after the search is closed.
        Class<?> screen = j.page().getClass();
        openSearch();
        j.core().onBackPressed();
        // Waits for a screen of the same class with a view again.
        j.must("the screen again", () -> screen.isInstance(j.page()) && j.page().getView() != null);
    }


    private void openSearch() {
        j.core().getSearchButton().performClick();
        j.must("the search screen", () -> j.page(SearchFragment.class) != null);
    }

    /** Types the word in the search field and opens the menu of the result row with both texts. */
    private void menuOfSearchResult(String word, String title, String subtitle) {
        EditText field = j.core().findViewById(R.id.search_field_edit_text);
        // Cleared first, so the word replaces any earlier search.
        field.setText("");
        j.type(field, word);
        // Results load after typing, so the row is awaited before its menu button is used.
        j.must(title + " found", () -> resultRow(title, subtitle) != null);
        resultRow(title, subtitle).findViewById(R.id.catalog_list_imageButton).performClick();
        j.must("the menu of " + title, () -> j.dialog() != null);
    }

    private View resultRow(String title, String subtitle) {
        for (TextView text : SearchFavJobs.withText(j.page().getView(), title)) {
            // The text's grandparent is taken as the row; only a search-result root that also
            // shows the subtitle is accepted, so equal titles from other artists are passed over.
            View row = (View) text.getParent().getParent();
            if (row.getId() == R.id.holder_search_root && SearchFavJobs.shows(row, subtitle)) {
                return row;
            }
        }
        return null;
    }

    private void menuOfPlaylist(String name) {
        SearchFavJobs.row(list(), name).findViewById(R.id.catalog_list_imageButton).performClick();
        // Waits for the playlist menu specifically, not just any dialog.
        j.must("the menu of " + name, () -> j.dialog() instanceof PlaylistContextFragment);
    }

    /**
     * Drags the row at the first position by its handle until it lies over the row at the second,
     * and lets go, as a finger does.
     */
    private void drag(int from, int to) {
        RecyclerView list = editList();
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // x and y are the centre of the handle, measured from the list's own corner.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The finger moves by the gap from the middle of the first row to three quarters into the
        // target row. For rows 100 px high, from row 0 at top 0 to row 2 at top 200, with y at 50:
        // target = 200 + 75 - 0 - 50 + 50 = 275.
        float target = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() * 0.75f - list.getChildAt(from).getTop()
                - (list.getChildAt(from).getHeight() / 2f) + y;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 16 ms apart in event time, spread evenly from y to target, with 50 ms of
        // run time after each so the list follows.
        for (int step = 1; step <= 20; step++) {
            float now = y + (target - y) * step / 20;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, now, 0));
            j.pass(50);
        }
        // Letting go at the target 400 ms after touching down; 500 ms lets the move be saved.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, target, 0));
        j.pass(500);
    }

    // ---- what is on screen ------------------------------------------------------------------

    private RecyclerView list() {
        // Each list screen here uses promotions_recycler for its rows.
        return j.page().getView().findViewById(R.id.promotions_recycler);
    }

    /** The titles of the rows of the list, top down. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's title is under one of two ids depending on the kind of row; only shown,
            // non-empty titles count.
            for (int id : new int[]{R.id.title, R.id.artist_all_albums_title}) {
                TextView title = list.getChildAt(i).findViewById(id);
                if (title != null && title.isShown() && title.getText().length() > 0) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    private RecyclerView catalog() {
        return j.page().getView().findViewById(R.id.catalog_list);
    }

    private RecyclerView editList() {
        // Looks up the edit screen by its class instead of taking whatever page is current.
        return j.page(UserPlaylistEditSongsFragment.class).getView().findViewById(R.id.catalog_list);
    }

    private List<String> editTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = editList();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
