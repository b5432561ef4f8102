/*
 * Fills the offline tables through the catalog pages, then walks the My Downloads pages and checks
 * which titles they list and in which order, both with the server reachable and after goOffline.
 * downloadAlbumSongAndPlaylist prepares the shared state for two tests, and checkMyDownloads runs
 * the same checks in both. searchAndSort runs once online and once offline on the same three
 * songs, and serverBack calls serverUp after every test.
 */
package il.co.calvano.musix.UI.downloads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The My Downloads pages (songs, albums, playlists), their search and sort, and the downloaded
 * album and playlist pages, online and with the device offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyDownloadsTest {

    /**
     * Titles in the order the album page must list them; Morning Road is also in PLAYLIST_SONGS,
     * so one song is downloaded both with the album and with the playlist.
     */
    private static final List<String> ALBUM_SONGS = Arrays.asList("First Light", "Morning Road", "Blue Window");
    private static final List<String> PLAYLIST_SONGS = Arrays.asList("Morning Road", "Snowfall", "Thunder Road");

    /**
     * JUnit runs this even when a test fails, so serverUp is called after a failed test too.
     */
    @After
    public void serverBack() throws Exception {
        DownloadJobs.serverUp();
    }

    @Test
    public void myDownloadsPagesOnline() throws Exception {
        DownloadJobs app = downloadAlbumSongAndPlaylist();

        checkMyDownloads(app);
    }

    @Test
    public void myDownloadsPagesOffline() throws Exception {
        DownloadJobs app = downloadAlbumSongAndPlaylist();

        // Going offline brings up a popup, which must be dismissed with OK before the list can be
        // read.
        app.goOffline();
        app.until("offline popup", () -> app.popup() != null);
        assertEquals("No connection. Your downloaded songs are still available.", app.popup());
        app.popupButton("OK");
        // Offline, the Songs list still shows only Blue Window.
        app.until("downloaded songs", () -> app.titles("title").equals(Arrays.asList("Blue Window")));

        checkMyDownloads(app);
    }

    @Test
    public void searchAndSortOnlineAndOffline() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("City Nights");
        app.click("toolbar_right_button_text", "Select");
        // The songs are checked in an order other than the name order that searchAndSort expects.
        for (String title : new String[]{"Neon Rain", "City Nights", "Harbor Song"}) {
            app.click(DownloadJobs.inRow(app.view("title", title), "holder_song_root", "edit_checkbox"));
        }
        app.click("image_download");
        app.until("songs downloaded", () -> DownloadJobs.rows("SELECT 1 FROM offline_song WHERE download_status = 1").size() == 3);
        app.untilDownloadsEnd();

        app.openMyDownloads("Songs");
        app.until("three songs", () -> app.titles("title").size() == 3);
        searchAndSort(app, true);

        app.goOffline();
        app.until("offline popup", () -> app.popup() != null);
        app.popupButton("OK");
        app.openMyDownloads("Songs");
        // Offline, the page is opened again after the popup and must list the same three songs.
        app.until("three songs offline", () -> app.titles("title").size() == 3);
        searchAndSort(app, false);
    }

    @Test
    public void selectAllThenDownloadButtonRemovesTheSongsFromDownloads() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("City Nights");
        app.songMenu("Neon Rain", "Download");
        app.songMenu("Harbor Song", "Download");
        // Both songs are downloaded one by one from their menus, not as a selection.
        app.until("songs downloaded", () -> DownloadJobs.rows("SELECT 1 FROM offline_song WHERE download_status = 1").size() == 2);
        app.untilDownloadsEnd();

        app.openMyDownloads("Songs");
        app.until("two songs", () -> app.titles("title").size() == 2);
        app.click("toolbar_right_button_text", "Select");
        // In My Downloads the download button removes the selected songs: the rows, the list and
        // the files of 1005 and 1006 must all be gone.
        app.click("select_all_button");
        app.click("image_download");
        app.until("songs removed", () -> DownloadJobs.rows("SELECT 1 FROM offline_song").isEmpty()
                && app.titles("title").isEmpty());
        assertFalse(DownloadJobs.songFile(1005).exists());
        assertFalse(DownloadJobs.songFile(1006).exists());
    }

    /**
     * Sorts by name, then searches. The server sorts by name; offline the list keeps the order of
     * the downloads (the local query has no name order), but still lists every song.
     */
    private static void searchAndSort(DownloadJobs app, boolean online) {
        app.click("btn_search_sort");
        app.until("sort menu", () -> app.has("sort_element_two", null));
        app.click("sort_element_two");
        List<String> byName = Arrays.asList("City Nights", "Harbor Song", "Neon Rain");
        app.until("sorted by name", () -> online ? app.titles("title").equals(byName)
                : new HashSet<>(app.titles("title")).equals(new HashSet<>(byName)));

        // The search text is lower case while the title is Neon Rain, so the match must ignore
        // case.
        app.type("search_edit_text", "neon");
        app.until("search result", () -> app.titles("title").equals(Arrays.asList("Neon Rain")));
    }

    /** Songs, albums and playlists of My Downloads, and the downloaded album's and playlist's pages. */
    private static void checkMyDownloads(DownloadJobs app) {
        app.openMyDownloads("Songs");
        // Only Blue Window, the song downloaded on its own, is listed under Songs; the album's and
        // the playlist's songs are not, though they have rows too.
        app.until("downloaded songs", () -> app.titles("title").equals(Arrays.asList("Blue Window")));

        app.openMyDownloads("Albums");
        app.until("downloaded albums", () -> app.titles("artist_all_albums_title").equals(Arrays.asList("Morning Road")));
        // Albums and playlists share one list layout, so both pages are read through
        // artist_all_albums_title.
        app.clickRow("artist_all_albums_title", "Morning Road");
        app.until("album's songs", () -> app.titles("title").equals(ALBUM_SONGS));

        app.openMyDownloads("Playlists");
        app.until("downloaded playlists", () -> app.titles("artist_all_albums_title").equals(Arrays.asList("Chill")));
        app.clickRow("artist_all_albums_title", "Chill");
        app.until("playlist's songs", () -> app.titles("title").equals(PLAYLIST_SONGS));
    }

    /** Downloads the album Morning Road, its song Blue Window on its own and the playlist Chill. */
    private static DownloadJobs downloadAlbumSongAndPlaylist() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");
        app.click("offline_btn");
        // The single song is requested right after the album, without waiting, so both downloads
        // are under way together.
        app.songMenu("Blue Window", "Download");
        app.back();
        app.openFromHome("Chill");
        app.click("offline_btn");
        // Seven rows: three for the album, one for Blue Window on its own and three for the
        // playlist, with Morning Road counted twice.
        app.until("all downloaded", () -> DownloadJobs.rows("SELECT 1 FROM offline_song WHERE download_status = 1").size() == 7);
        app.untilDownloadsEnd();
        return app;
    }
}
