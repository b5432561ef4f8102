/*
 * Robolectric tests that drive the signed-in app through DownloadJobs and check the download rules
 * from the outside: the popups shown, the drawer's download badges, the rows of the app's
 * database, the song files on disk and the requests the stub server recorded. Each test starts the
 * app on a chosen disk size, opens pages by their titles and taps views by id name and text. Some
 * tests hold the download service's start intents back so that the queue fills or a race can be
 * set up before any download runs. The stub server is shared by all tests, so request counts are
 * taken from each test's start and the media switch is reset after each test.
 */
package il.co.calvano.musix.UI.downloads;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

import il.co.calvano.musix.UI.AppHost;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.contextMenu.playlist.PlaylistContextFragment;
import il.co.calvano.musix.UI.downloadOffline.downloadQueue.DownloadQueue;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules downloads rest on: the queue limit, the space check, a file that fails, songs shared
 * by several downloads, and playlists kept under their source playlist's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownloadRulesTest {

    /**
     * Runs even when a test fails midway, so media 1002, which one test marks as failing on the
     * shared server, is served again for the tests after it.
     */
    @After
    public void mediaBack() throws Exception {
        AppHost.server().setMediaDown(1002, false);
    }

    @Test
    public void aSixthAlbumOrPlaylistInTheQueueGetsTheLimitPopup() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        // No download runs while starts are held, so each album or playlist stays in the queue and
        // the queue fills up to its limit.
        app.holdStarts();
        String[] pages = {"Morning Road", "City Nights", "Top Hits", "Chill", "Workout"};
        for (int i = 0; i < pages.length; i++) {
            app.openFromHome(pages[i]);
            app.click("offline_btn");
            String child = i < 2 ? "Albums" : "Playlists";
            // The first two pages are albums, counted 1 and 2; the other three are playlists,
            // counted from 1 again: i = 2 gives 1 and i = 4 gives 3.
            String count = String.valueOf(i < 2 ? i + 1 : i - 1);
            app.until(pages[i] + " queued", () -> app.drawerCount(child).equals(count));
            app.back();
        }

        app.openFromHome("Quiet Hours");
        app.click("offline_btn");
        app.until("limit popup", () -> app.popup() != null);
        assertEquals("You can queue up to five albums or playlists at a time.", app.popup());
        app.popupButton("OK");
        app.runFor(500);
        // The refused sixth left the album badge at 2, never had its song list requested and got
        // no album row.
        assertEquals("2", app.drawerCount("Albums"));
        assertEquals(0, app.requests("GET /v2/catalog/api/album-songs?request.id=103&request.page=1&request.pageLimit=1000"));
        assertTrue(DownloadJobs.rows("SELECT * FROM offline_album WHERE album_id = 103").isEmpty());
    }

    @Test
    public void withoutSpaceForTheSongAndItsReserveTheMemoryPopupShows() throws Exception {
        // 305 MB free: one song of about 10 MB would leave less than the 300 MB reserve.
        DownloadJobs app = DownloadJobs.start(32 * 1024 * DownloadJobs.MB, 305 * DownloadJobs.MB);
        app.openFromHome("Morning Road");

        app.songMenu("Blue Window", "Download");
        app.until("memory popup", () -> app.popup() != null);
        assertEquals("There is not enough free space for the download.", app.popup());
        app.popupButton("OK");
        app.runFor(500);
        // The refused song left no row, asked the server for no media token and wrote no file.
        assertTrue(DownloadJobs.rows("SELECT * FROM offline_song").isEmpty());
        assertEquals(0, app.requests("POST /v2/media/GetToken"));
        assertFalse(DownloadJobs.songFile(1003).exists());
        // A second try meets the same popup, so the refusal kept no state that would skip the
        // space check next time.
        app.songMenu("Blue Window", "Download");
        app.until("memory popup again", () -> app.popup() != null);
        app.popupButton("OK");

        // An album of three songs the same way, from its menu.
        app.click("more_btn");
        app.until("album menu", () -> app.has("popup_text", "Download"));
        // The tap goes to the item's popup_root ancestor, the whole menu row, not to its text
        // view.
        app.click(DownloadJobs.up(app.view("popup_text", "Download"), "popup_root"));
        app.until("memory popup for the album", () -> app.popup() != null);
        app.popupButton("OK");
        app.runFor(500);
        assertTrue(DownloadJobs.rows("SELECT * FROM offline_album").isEmpty());
        app.click("more_btn");
        // "Share" shows the menu is open; "Download" still offered there means the refused album
        // was not marked as downloaded.
        app.until("album menu again", () -> app.has("popup_text", "Share"));
        assertTrue(app.texts().toString(), app.has("popup_text", "Download"));
    }

    @Test
    public void whenInternalSpaceIsShortTheExternalStorageCounts() throws Exception {
        // Saving to external storage is on (a setting this version of the app only reads); the
        // device's card has 4 of its 8 GB free, the data partition only 100 MB.
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the setting at once, before the app starts and reads it.
        context.getSharedPreferences("memory_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("save_to_external", true).commit();
        File card = context.getExternalFilesDirs(null)[0];
        // The card reports 8192 MB in all with 4096 MB free, in blocks of ShadowStatFs.BLOCK_SIZE,
        // as disk() does for the data partition.
        ShadowStatFs.registerStats(card, (int) (8192 * DownloadJobs.MB / ShadowStatFs.BLOCK_SIZE),
                (int) (4096 * DownloadJobs.MB / ShadowStatFs.BLOCK_SIZE), (int) (4096 * DownloadJobs.MB / ShadowStatFs.BLOCK_SIZE));
        DownloadJobs app = DownloadJobs.start(32 * 1024 * DownloadJobs.MB, 100 * DownloadJobs.MB);
        app.openFromHome("Morning Road");

        app.songMenu("Blue Window", "Download");
        // Waits for the file or a popup, so a wrong memory popup fails at once on the next assert
        // and not after the time limit.
        app.until("song downloaded", () -> DownloadJobs.songFile(1003).exists() || app.popup() != null);
        assertEquals(null, app.popup());
        app.untilDownloadsEnd();
    }

    @Test
    public void aFailedFileLeavesNoFileAndIsFetchedAgainAtTheNextStart() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.server.setMediaDown(1002, true);
        app.openFromHome("Morning Road");
        app.click("offline_btn");
        // One try and one more, then the download waits.
        app.until("second try failed", () -> app.requests("GET /v2/media/file/1002/") == 2
                && app.requests("GET /v2/media/file/1001/") == 1);
        // A little more time shows that no third try follows and that song 1003 is not asked for.
        app.runFor(500);
        assertTrue(DownloadJobs.songFile(1001).exists());
        assertFalse(DownloadJobs.songFile(1002).exists());
        assertFalse(DownloadJobs.songFile(1003).exists());
        // Status 1 marks a finished song: only 1001 finished, 1002 failed and 1003 waits behind
        // it.
        assertEquals(Arrays.asList("1001|1", "1002|0", "1003|0"), DownloadJobs.rows(
                "SELECT id, download_status FROM offline_song ORDER BY id"));
        assertEquals(0, app.requests("GET /v2/media/file/1003/"));

        app.server.setMediaDown(1002, false);
        // After the restart, CoreActivity finds the unfinished album and its two waiting songs are
        // fetched again.
        app.restartProcess();
        app.until("album downloaded", () -> !DownloadJobs.rows(
                "SELECT 1 FROM offline_album WHERE download_status = 1").isEmpty());
        app.untilDownloadsEnd();
        assertEquals(Arrays.asList("1001|1", "1002|1", "1003|1"), DownloadJobs.rows(
                "SELECT id, download_status FROM offline_song ORDER BY id"));
        // Full files of 4096 bytes each show that the retried downloads completed.
        assertEquals(4096, DownloadJobs.songFile(1002).length());
        assertEquals(4096, DownloadJobs.songFile(1003).length());
    }

    @Test
    public void aSongSharedByAnAlbumAPlaylistAndItsOwnDownloadKeepsItsFileWhileOneOfThemIsDownloaded() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");
        app.holdStarts();
        app.click("offline_btn");
        // The album is queued and the service start requested but not yet delivered, so the test
        // decides when its first song begins.
        app.untilStartRequested();
        synchronized (app.server) {
            // While the album's first song waits for the server, the song Morning Road is
            // downloaded on its own as well.
            app.deliverStarts();
            app.until("bar shown", () -> app.bar() != null);
            app.songMenu("Morning Road", "Download");
        }
        app.until("album and song downloaded", () -> DownloadJobs.rows(
                "SELECT 1 FROM offline_song WHERE download_status = 1").size() == 4);
        app.untilDownloadsEnd();
        app.back();
        app.openFromHome("Chill");
        app.click("offline_btn");
        // Seven: the four before plus the playlist's three songs.
        app.until("playlist downloaded", () -> DownloadJobs.rows(
                "SELECT 1 FROM offline_song WHERE download_status = 1").size() == 7);
        app.untilDownloadsEnd();

        // Tapping the button of a downloaded playlist removes its download.
        app.click("offline_btn");
        // Songs 1008 and 1011 belong to the playlist alone, so their files go with it.
        app.until("playlist removed", () -> DownloadJobs.rows("SELECT 1 FROM offline_song WHERE playlist_id_column = 202").isEmpty()
                && !DownloadJobs.songFile(1008).exists() && !DownloadJobs.songFile(1011).exists());
        app.runFor(500);
        assertTrue(DownloadJobs.songFile(1002).exists());
        assertTrue(DownloadUtil.getInstance().isSongDownloaded(song(1002)));
        // Song 1002 keeps its file and its two rows, the one of its own download (album 0) and the
        // one of album 101; only the playlist's row went.
        assertEquals(Arrays.asList("1001|101|1", "1002|0|1", "1002|101|1", "1003|101|1"), DownloadJobs.rows(
                "SELECT id, album_id_column, download_status FROM offline_song ORDER BY id, album_id_column"));
    }

    @Test
    public void removingTheLastElementWhileItIsDownloadedLeavesTheQueueUsable() throws Exception {
        // Starting the app sets up its state; the queue is then driven directly, as the service
        // would drive it.
        DownloadJobs.start();
        // The queue as the download service walks it: the first song downloaded, the second one
        // in progress when the user removes it.
        DownloadQueue queue = DownloadQueue.getInstance();
        queue.addToQueue(song(1001));
        queue.addToQueue(song(1002));
        queue.songDownloaded(queue.getNextSong());
        assertEquals(1002, (int) queue.getNextSong().getId());
        // Song 1002 is the current element at this point, the one the service would be
        // downloading.
        queue.removeFromQueue(song(1002));

        // After the removal the queue is empty and still takes a new song, which becomes the next
        // one.
        assertNull(queue.getNextSong());
        queue.addToQueue(song(1003));
        assertEquals(1003, (int) queue.getNextSong().getId());
    }

    @Test
    public void aPublicPlaylistKeptUnderItsSourcePlaylistStaysDownloadedAfterARestart() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        // A user's public copy of Chill (202), as a list row of the server would hold it (the
        // stand-in has no such playlist; it serves the songs of 9001, the user's own playlist),
        // downloaded from the playlist menu that row opens.
        Playlist copy = new Gson().fromJson("{\"Id\": 9001, \"Name\": \"My Mix\", \"Type\": \"UserPublicPlaylist\","
                + " \"SourceId\": 202, \"UserName\": \"Dana\", \"TotalTracks\": 3,"
                + " \"ImageUrl\": \"http://api.service.example/v2/img/playlist/202.png\"}", Playlist.class);
        // Opens the playlist menu for the copy over the running CoreActivity, as tapping that list
        // row would.
        PlaylistContextFragment.start(CoreActivity.sActivity, copy, null, false);
        app.until("playlist menu", () -> app.has("popup_text", "Download"));
        app.click(DownloadJobs.up(app.view("popup_text", "Download"), "popup_root"));
        app.until("playlist downloaded", () -> !DownloadJobs.rows(
                "SELECT 1 FROM offline_playlist WHERE download_status = 1").isEmpty());
        app.untilDownloadsEnd();
        checkChillDownloaded(app);

        // The same check before and after a restart shows the link to the source playlist is kept
        // in storage, not only in memory.
        app.restartProcess();
        checkChillDownloaded(app);
    }

    /** The source playlist's page counts the download of its public copy. */
    private static void checkChillDownloaded(DownloadJobs app) {
        // "Share" shows the menu is open; "Remove download" there means Chill counts as
        // downloaded.
        app.openFromHome("Chill");
        app.click("more_btn");
        app.until("playlist menu", () -> app.has("popup_text", "Share"));
        assertTrue(app.texts().toString(), app.has("popup_text", "Remove download"));
        app.click("exit_popup_btn");
        // Closing the menu and going back returns to the home page, so Chill can be opened from
        // there again.
        app.back();
    }

    /**
     * Only the id is set, the one field these queue and download checks are given here.
     */
    private static Song song(int id) {
        Song song = new Song();
        song.setId(id);
        return song;
    }
}
