/*
 * Robolectric tests that sign a user into the app through MenuJobs, walk to a page, open the
 * context menu of a song, album, playlist or artist, and check its items in order. Each test then
 * picks an item and waits for its effect: a request reaching the test server, a new page, a change
 * in PlayerController's catalog, or a statistics event. Request checks take requestCount() just
 * before the choice, so only requests made after it are searched. The helpers at the end open a
 * page header's menu, turn songs into ids, read the queue's last song, scan the server's
 * statistics and search the view tree by type.
 */
package il.co.calvano.musix.UI;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import il.co.calvano.musix.UI.contextMenu.BaseContextFragment;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.FavoritesChoosePlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.UserPlaylistEditNameFragment;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.UserPlaylistEditSongsFragment;
import il.co.calvano.musix.UI.screens.player.PlayerFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

import static il.co.calvano.musix.UI.MenuJobs.await;
import static il.co.calvano.musix.UI.MenuJobs.awaitRequest;
import static il.co.calvano.musix.UI.MenuJobs.choose;
import static il.co.calvano.musix.UI.MenuJobs.drawer;
import static il.co.calvano.musix.UI.MenuJobs.items;
import static il.co.calvano.musix.UI.MenuJobs.menu;
import static il.co.calvano.musix.UI.MenuJobs.more;
import static il.co.calvano.musix.UI.MenuJobs.open;
import static il.co.calvano.musix.UI.MenuJobs.page;
import static il.co.calvano.musix.UI.MenuJobs.requestCount;
import static il.co.calvano.musix.UI.MenuJobs.screen;
import static il.co.calvano.musix.UI.MenuJobs.shownMenu;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The context menus of songs, albums, playlists and artists, reached from the pages a user
 * opens, each item handing its work to the part that does it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuJobsTest {

    /**
     * JUnit runs this after every test, failed ones included, so MenuJobs.endProcess is called
     * once per test whatever the outcome.
     */
    @After
    public void endProcess() {
        MenuJobs.endProcess();
    }

    @Test
    public void songMenuItemsDoWhatTheyName() throws Exception {
        AppHost host = MenuJobs.signedIn();
        open(host, "Morning Road"); // the home page's new albums: album 101
        BaseContextFragment menu = more(host, "Blue Window"); // song 1003, not a favourite
        assertEquals(asList("Play", "Download", "Add to favourites", "Add to playlist", "Add to queue", "Share",
                "Go to artist"), items(menu));

        // The queue size is read before the choice so the check below is relative: if the catalog
        // held 5 songs, it must hold 6 afterwards, with song 1003 at the end.
        int queued = PlayerController.getInstance().getCatalogSongs().size();
        choose(host, menu, "Add to queue");
        // Choosing an item is expected to close the menu, so no menu is shown afterwards.
        assertNull(shownMenu(host));
        List<ISong> catalog = PlayerController.getInstance().getCatalogSongs();
        assertEquals(queued + 1, catalog.size());
        assertEquals(1003, catalog.get(catalog.size() - 1).getId().intValue());

        // This value is read once and dropped before Play. The assertion below reads it again and
        // expects 0, the first position in the one-song catalog.
        MenuJobs.playerStartPosition();
        choose(host, more(host, "Blue Window"), "Play");
        // Play replaces the catalog with this one song instead of appending to it, unlike Add to
        // queue above.
        assertEquals(asList(1003), ids(PlayerController.getInstance().getCatalogSongs()));
        assertEquals(Integer.valueOf(0), MenuJobs.playerStartPosition());

        // Both waits below share this count, so the DELETE search also covers the earlier POST
        // request.
        int since = requestCount();
        choose(host, more(host, "Blue Window"), "Add to favourites");
        awaitRequest(host, since, "POST /v2/user/Favorites/songs");
        // The menu is opened again after the POST so that its items reflect the song's new
        // favourite state.
        menu = more(host, "Blue Window");
        assertTrue(items(menu).contains("Remove from favourites"));
        choose(host, menu, "Remove from favourites");
        awaitRequest(host, since, "DELETE /v2/user/Favorites/songs");

        choose(host, more(host, "Blue Window"), "Go to artist");
        // The page type can change before its content loads, so a second wait checks that the
        // artist's name appears on screen.
        await(host, "the artist page", () -> page(host) instanceof ArtistFragment);
        await(host, "Noa Levi", () -> MenuJobs.text(screen(host), "Noa Levi") != null);
    }

    @Test
    public void songMenuDownloadsAddsToPlaylistAndOpensItsAlbum() throws Exception {
        AppHost host = MenuJobs.signedIn();
        drawer(host, "Songs"); // favourite songs
        // This song is a favourite, so its menu offers removal and also shows Go to album.
        BaseContextFragment menu = more(host, "Quiet Hours"); // song 1007 of album 103
        assertEquals(asList("Play", "Download", "Remove from favourites", "Add to playlist", "Add to queue", "Share",
                "Go to artist", "Go to album"), items(menu));

        // The statistics list only grows, so its size here marks where statistic() starts looking
        // for new events.
        int events = AppHost.server().getStatistics().size();
        choose(host, menu, "Download");
        // The choice is counted as done once an event with type id 52 and entity 1007 appears
        // after the baseline.
        await(host, "the download statistics", () -> statistic(events, 52, 1007));
        menu = more(host, "Quiet Hours");
        assertTrue(items(menu).contains("Remove download"));
        choose(host, menu, "Remove download");
        await(host, "the removal statistics", () -> statistic(events, 10, 1007));
        assertFalse(items(more(host, "Quiet Hours")).contains("Remove download"));
        // The menu opened by the check above is still showing, so it is closed before the next
        // row's menu is opened.
        shownMenu(host).close();

        int since = requestCount();
        choose(host, more(host, "Quiet Hours"), "Add to playlist");
        await(host, "the playlist chooser", () -> page(host) instanceof FavoritesChoosePlaylistFragment);
        awaitRequest(host, since, "GET /v2/user/Favorites/playlists");
        // Going back leaves the chooser, so the next more() finds the song row again.
        host.current().onBackPressed();

        since = requestCount();
        choose(host, more(host, "Quiet Hours"), "Go to album");
        await(host, "the album page", () -> page(host) instanceof AlbumFragment);
        // The album request carries id 103, the album this song belongs to.
        awaitRequest(host, since, "GET /v2/catalog/api/album?request.id=103");
    }

    @Test
    public void albumMenuOnItsPage() throws Exception {
        AppHost host = MenuJobs.signedIn();
        open(host, "Quiet Hours"); // album 103, not a favourite
        BaseContextFragment menu = headerMenu(host);
        assertEquals(asList("Download", "Add to favourites", "Add to playlist", "Add to queue", "Share", "Go to artist"),
                items(menu));

        int queued = PlayerController.getInstance().getCatalogSongs().size();
        int since = requestCount();
        choose(host, menu, "Add to queue");
        // Adding an album to the queue happens asynchronously, so the test polls until three songs
        // arrive, and the last one is 1009.
        await(host, "the album's songs in the queue", () -> PlayerController.getInstance().getCatalogSongs().size() == queued + 3);
        assertEquals(1009, last().getId().intValue());

        choose(host, headerMenu(host), "Add to favourites");
        awaitRequest(host, since, "POST /v2/user/Favorites/albums");
        menu = headerMenu(host);
        assertTrue(items(menu).contains("Remove from favourites"));
        choose(host, menu, "Remove from favourites");
        awaitRequest(host, since, "DELETE /v2/user/Favorites/albums");

        since = requestCount();
        choose(host, headerMenu(host), "Add to playlist");
        await(host, "the playlist chooser", () -> page(host) instanceof FavoritesChoosePlaylistFragment);
        // For an album, the chooser first fetches the album's songs by the album id.
        awaitRequest(host, since, "GET /v2/catalog/api/album-songs?request.id=103");
        host.current().onBackPressed();

        choose(host, headerMenu(host), "Go to artist");
        await(host, "the artist page", () -> page(host) instanceof ArtistFragment);
        await(host, "Avi Cohen", () -> MenuJobs.text(screen(host), "Avi Cohen") != null);
    }

    @Test
    public void playlistMenuOfACustomPlaylistAgainstAPublicOne() throws Exception {
        AppHost host = MenuJobs.signedIn();
        drawer(host, "Playlists"); // favourite playlists: the custom "My Mix" and the public "Chill"
        BaseContextFragment menu = more(host, "Chill");
        // The public playlist's menu has no Edit playlist or Save, which the custom one below
        // shows.
        assertEquals(asList("Play", "Download", "Remove from favourites", "Add to playlist", "Add to queue", "Share"),
                items(menu));
        int since = requestCount();
        choose(host, menu, "Play");
        awaitRequest(host, since, "GET /v2/catalog/api/playlist-songs?request.id=202");
        // The player's catalog is compared in order against the playlist's three song ids.
        await(host, "Chill in the player", () -> ids(PlayerController.getInstance().getCatalogSongs()).equals(asList(1002, 1008, 1011)));

        menu = more(host, "My Mix");
        assertEquals(asList("Play", "Download", "Remove from favourites", "Add to playlist", "Add to queue",
                "Edit playlist", "Save", "Share"), items(menu));
        since = requestCount();
        choose(host, menu, "Play");
        // A custom playlist's songs come from the user's favourites endpoint, not from the catalog
        // endpoint used for Chill.
        awaitRequest(host, since, "GET /v2/user/Favorites/playlist-songs");
        await(host, "My Mix in the player", () -> ids(PlayerController.getInstance().getCatalogSongs()).equals(asList(1002, 1005, 1009)));

        choose(host, more(host, "My Mix"), "Edit playlist");
        await(host, "the song editor", () -> page(host) instanceof UserPlaylistEditSongsFragment);
        host.current().onBackPressed();
        choose(host, more(host, "My Mix"), "Save");
        await(host, "the rename page", () -> page(host) instanceof UserPlaylistEditNameFragment);
        // The rename page is expected to open with the playlist's current name already in its text
        // field.
        assertEquals("My Mix", ((EditText) find(host, EditText.class)).getText().toString());
    }

    @Test
    public void songMenuOfACustomPlaylistDeletesTheSong() throws Exception {
        AppHost host = MenuJobs.signedIn();
        drawer(host, "Playlists");
        open(host, "My Mix");
        await(host, "the user playlist", () -> page(host) instanceof UserPlaylistFragment);
        BaseContextFragment menu = more(host, "Long Evening"); // song 1009, the last of My Mix
        // Delete song is the last item on a user playlist's song menu.
        assertEquals("Delete song", items(menu).get(items(menu).size() - 1));
        int since = requestCount();
        choose(host, menu, "Delete song");
        awaitRequest(host, since, "DELETE /v2/user/Favorites/playlist-songs");
        // The row is looked up again until its title is gone from the main content.
        await(host, "the row gone", () -> MenuJobs.text(MenuJobs.content(host), "Long Evening") == null);

        // The song goes back to the end of My Mix through its album's song menu.
        drawer(host, "Home");
        open(host, "Quiet Hours");
        choose(host, more(host, "Long Evening"), "Add to playlist");
        // The count is taken after Add to playlist, so only the POST made when My Mix is tapped in
        // the chooser counts.
        since = requestCount();
        open(host, "My Mix");
        awaitRequest(host, since, "POST /v2/user/Favorites/playlist-songs");
    }

    @Test
    public void playerMenuShowsTheQueueAndTheLyrics() throws Exception {
        AppHost host = MenuJobs.signedIn();
        open(host, "Morning Road");
        open(host, "First Light"); // plays album 101 from its first song
        // The player service is run on every poll, and either the full player or a visible mini
        // player ends the wait.
        await(host, "the player or the mini player", () -> {
            MenuJobs.runPlayerService();
            return page(host) instanceof PlayerFragment
                    || screen(host).findViewById(R.id.mini_player).getVisibility() == View.VISIBLE;
        });
        // When only the mini player shows, clicking it opens the full player.
        if (!(page(host) instanceof PlayerFragment)) {
            screen(host).findViewById(R.id.player_root).performClick();
            await(host, "the player", () -> page(host) instanceof PlayerFragment);
        }
        // The player's menu is opened from the toolbar's right button, not from a row's more
        // button.
        screen(host).findViewById(R.id.toolbar_right_button).performClick();
        BaseContextFragment menu = menu(host);
        assertEquals(asList("Show queue", "Download", "Remove from favourites", "Add to playlist", "Share", "Go to artist",
                "Go to album", "Lyrics"), items(menu));

        int since = requestCount();
        choose(host, menu, "Lyrics");
        // Lyrics only count as shown when their layout turns visible, and then the lyric request
        // must also be found.
        await(host, "the lyrics", () -> screen(host).findViewById(R.id.player_lyrics_layout).getVisibility() == View.VISIBLE);
        awaitRequest(host, since, "GET /v2/catalog/api/lyric");

        screen(host).findViewById(R.id.toolbar_right_button).performClick();
        choose(host, menu(host), "Show queue");
        await(host, "the queue", () -> screen(host).findViewById(R.id.player_queue_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void artistMenuAndPlayFromSearchResults() throws Exception {
        AppHost host = MenuJobs.signedIn();
        screen(host).findViewById(R.id.search_field_button).performClick();
        await(host, "the search page", () -> page(host) instanceof SearchFragment);
        ((EditText) screen(host).findViewById(R.id.search_field_edit_text)).setText("Avi");
        // The recent searches give way to the results, whose top one is artist 13, not a favourite.
        await(host, "the results", () -> {
            // The name can also appear in other text, so only a view with the title id counts as
            // the results having arrived.
            TextView first = MenuJobs.text(MenuJobs.content(host), "Avi Cohen");
            return first != null && first.getId() == R.id.title;
        });
        BaseContextFragment menu = more(host, "Avi Cohen");
        assertEquals(asList("Add to favourites", "Share"), items(menu));
        int since = requestCount();
        choose(host, menu, "Add to favourites");
        awaitRequest(host, since, "POST /v2/user/Favorites/artists");
        menu = more(host, "Avi Cohen");
        assertEquals(asList("Remove from favourites", "Share"), items(menu));
        choose(host, menu, "Remove from favourites");
        awaitRequest(host, since, "DELETE /v2/user/Favorites/artists");

        // A song played from a result's menu also goes into the recent searches.
        open(host, "Songs");
        // Baseline for the statistics scan, so only an event for song 1008 sent after this Play
        // matches type 20.
        int events = AppHost.server().getStatistics().size();
        choose(host, more(host, "Snowfall"), "Play");
        assertEquals(asList(1008), ids(PlayerController.getInstance().getCatalogSongs()));
        await(host, "the recent search", () -> statistic(events, 20, 1008));
    }

    @Test
    public void menusOfflineDisableOrHideTheOnlineItems() throws Exception {
        AppHost host = MenuJobs.signedIn();
        open(host, "Morning Road");
        // The row must be on screen before the network goes away, so that its menu is built
        // offline.
        MenuJobs.row(host, "First Light");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here and put back in finally, so later code sees the app
        // online even if an assertion fails.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            BaseContextFragment menu = more(host, "First Light");
            // Offline, online-only items carry a disabled mark and Add to playlist, Share and Go
            // to artist are left out.
            assertEquals(asList("Play", "Download (disabled)", "Remove from favourites (disabled)", "Add to queue"), items(menu));
            int since = requestCount();
            choose(host, menu, "Remove from favourites");
            // The host runs for 300 before the check, giving any request time to be sent, and none
            // of the requests made since may touch Favorites.
            host.runFor(300);
            for (String request : MenuJobs.requestsSince(since)) assertFalse(request, request.contains("Favorites"));
            menu.close();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static BaseContextFragment headerMenu(AppHost host) {
        // The header's more button may be added after the page opens, so the test waits for it
        // before clicking.
        await(host, "the page header", () -> screen(host).findViewById(R.id.more_btn) != null);
        screen(host).findViewById(R.id.more_btn).performClick();
        return menu(host);
    }

    /**
     * Ids are collected in catalog order so they can be compared with asList of expected ids.
     */
    private static List<Integer> ids(List<ISong> songs) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (ISong song : songs) ids.add(song.getId());
        return ids;
    }

    /**
     * Reads the queue's last song; this throws if the catalog is empty.
     */
    private static ISong last() {
        List<ISong> catalog = PlayerController.getInstance().getCatalogSongs();
        return catalog.get(catalog.size() - 1);
    }

    /** Whether the server got the statistics event after the first ones it had. */
    private static boolean statistic(int since, int eventTypeId, int entityId) {
        // Any failure, including a since larger than the list size in subList or an event lacking
        // a field, is rethrown unchecked so a polling wait stops.
        try {
            List<JsonObject> events = AppHost.server().getStatistics();
            for (JsonObject event : events.subList(since, events.size())) {
                // Both the event type and the entity id must match; for example, type 52 with
                // entity 1007 is the download of Quiet Hours.
                if (event.get("EventTypeId").getAsInt() == eventTypeId && event.get("EntityId").getAsInt() == entityId) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View find(AppHost host, Class<? extends View> type) {
        // The search starts from the main content view, so toolbars and the mini player outside it
        // are not searched.
        return find(screen(host).findViewById(R.id.activity_core_main_content), type);
    }

    /**
     * Depth-first search in child order: the root itself is returned if it matches, otherwise the
     * first match among its descendants, or null when none matches.
     */
    private static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
