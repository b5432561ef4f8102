/*
 * Drives the app through DownloadJobs to download an album, a playlist, single songs and a
 * selection, then checks the offline tables, the song files, the server's request counts, the
 * progress bar, the drawer counts and the download service. Several tests call holdStarts, wait
 * with untilStartRequested, then call deliverStarts and check the started state while holding the
 * lock on app.server. The rest of each test waits with until for the finished state. albumRows
 * reads the album row and its song rows as pipe-joined strings for comparison.
 */
package il.co.calvano.musix.UI.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading from the catalog pages with the download service, the bar, the
 * notification and the drawer counts; cancelling and removing; resuming at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownloadTest {

    @Test
    public void downloadAlbumFromItsPage() throws Exception {
        // Each test builds its own DownloadJobs and opens a catalog page by its title from home
        // before acting on it.
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");

        // holdStarts comes before the click and untilStartRequested after it, so the started state
        // checked in the block below is reached in a known order.
        app.holdStarts();
        app.click("offline_btn");
        app.untilStartRequested();
        synchronized (app.server) {
            // While the server holds the first song, the download shows as started.
            app.deliverStarts();
            app.until("bar shown", () -> app.bar() != null);
            // At the start the bar reads 0%, and the drawer counts the one album in progress.
            assertEquals("0%", app.bar());
            assertEquals("1", app.drawerCount("Albums"));
            Notification started = shadowOf(app.service()).getLastForegroundNotification();
            assertEquals("Musix Download", started.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("0%", started.extras.getString(Notification.EXTRA_TEXT));
            // Rows read as album_id|download_status, then id|download_status|order_in_list for
            // each song: album 101 and its songs 1001 to 1003 in order 1 to 3, all still at status
            // 0.
            assertEquals(Arrays.asList("101|0", "1001|0|1", "1002|0|2", "1003|0|3"), albumRows(101));
        }
        // Bar texts are gathered on each poll so the check below can prove the bar reached 100%
        // before it was hidden; the list is also the failure message.
        List<String> shown = new ArrayList<>();
        List<String> downloaded = Arrays.asList("101|1", "1001|1|1", "1002|1|2", "1003|1|3");
        app.until("album downloaded", () -> {
            String bar = app.bar();
            if (bar != null) shown.add(bar);
            // The wait ends only when the bar is gone and every row reads status 1.
            return bar == null && albumRows(101).equals(downloaded);
        });

        assertTrue(shown.toString(), shown.contains("100%"));
        for (int id : new int[]{1001, 1002, 1003}) {
            assertEquals(4096, DownloadJobs.songFile(id).length());
        }
        // The test expects one token request per song: three songs, three requests.
        assertEquals(3, app.requests("POST /v2/media/GetToken"));
        // An empty drawer count means no album is left in progress.
        assertEquals("", app.drawerCount("Albums"));
        assertTrue(shadowOf(app.service()).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification with id 2 is left posted once the service has stopped itself.
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void downloadSongFromItsMenu() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");

        app.songMenu("Blue Window", "Download");
        // Three conditions must hold together: the file exists, the bar is gone and a song row has
        // status 1.
        app.until("song downloaded", () -> DownloadJobs.songFile(1003).exists() && app.bar() == null
                && !DownloadJobs.rows("SELECT id FROM offline_song WHERE download_status = 1").isEmpty());

        // Row format is id|album_id_column|playlist_id_column|download_status; a song downloaded
        // from its menu gets 0 in both the album and the playlist column.
        assertEquals(Arrays.asList("1003|0|0|1"), DownloadJobs.rows(
                "SELECT id, album_id_column, playlist_id_column, download_status FROM offline_song"));
        assertEquals(4096, DownloadJobs.songFile(1003).length());
        assertEquals(1, app.requests("POST /v2/media/GetToken"));
        // Once the song is downloaded, its row menu offers removal instead of download.
        app.click(DownloadJobs.inRow(app.view("title", "Blue Window"), "holder_song_root", "catalog_list_imageButton"));
        app.until("the song's menu offers its removal", () -> app.has("popup_text", "Remove download"));
    }

    @Test
    public void downloadPlaylistFromItsPage() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Chill");

        app.click("offline_btn");
        app.until("playlist downloaded", () -> !DownloadJobs.rows(
                "SELECT 1 FROM offline_playlist WHERE download_status = 1").isEmpty());
        app.untilDownloadsEnd();

        // 202|1 is the playlist at status 1; its songs keep the playlist's order in order_in_list,
        // 1 to 3.
        assertEquals(Arrays.asList("202|1"), DownloadJobs.rows("SELECT playlist_id, download_status FROM offline_playlist"));
        assertEquals(Arrays.asList("1002|1|1", "1008|1|2", "1011|1|3"), DownloadJobs.rows(
                "SELECT id, download_status, order_in_list FROM offline_song WHERE playlist_id_column = 202 ORDER BY order_in_list"));
        for (int id : new int[]{1002, 1008, 1011}) {
            assertEquals(4096, DownloadJobs.songFile(id).length());
        }
    }

    @Test
    public void downloadSelectedSongs() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("City Nights");
        // Select mode gives each song row a checkbox; inRow finds the checkbox in the row whose
        // title matches.
        app.click("toolbar_right_button_text", "Select");
        app.click(DownloadJobs.inRow(app.view("title", "Harbor Song"), "holder_song_root", "edit_checkbox"));
        app.click(DownloadJobs.inRow(app.view("title", "Neon Rain"), "holder_song_root", "edit_checkbox"));

        app.holdStarts();
        app.click("image_download");
        app.untilStartRequested();
        synchronized (app.server) {
            app.deliverStarts();
            app.until("bar shown", () -> app.bar() != null);
            // Two selected songs count as 2 under Songs while the download runs.
            assertEquals("2", app.drawerCount("Songs"));
        }
        app.until("songs downloaded", () -> DownloadJobs.songFile(1006).exists());
        app.untilDownloadsEnd();

        assertEquals(Arrays.asList("1005|0|0|1", "1006|0|0|1"), DownloadJobs.rows(
                "SELECT id, album_id_column, playlist_id_column, download_status FROM offline_song ORDER BY id"));
        assertEquals(4096, DownloadJobs.songFile(1005).length());
        // Song 1006 is expected at 8192 bytes, twice the size of the others.
        assertEquals(8192, DownloadJobs.songFile(1006).length());
        assertEquals("", app.drawerCount("Songs"));
    }

    @Test
    public void cancelAllWithTheStopButton() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");
        app.holdStarts();
        app.click("offline_btn");
        app.untilStartRequested();
        synchronized (app.server) {
            app.deliverStarts();
            app.until("bar shown", () -> app.bar() != null);
            // Stop is pressed while the started state checked above still holds, and the bar must
            // hide before the lock is let go.
            app.click("indicator_button_stop");
            app.until("bar hidden", () -> app.bar() == null);
        }
        app.until("album removed", () -> DownloadJobs.rows("SELECT * FROM offline_song").isEmpty()
                && DownloadJobs.rows("SELECT * FROM offline_album").isEmpty());
        app.untilDownloadsEnd();

        assertTrue(shadowOf(app.service()).isStoppedBySelf());
        // Cancelling removes the local rows and files and sends one DELETE for albums to the
        // server.
        assertEquals(1, app.requests("DELETE /v2/user/Offline/albums"));
        for (int id : new int[]{1001, 1002, 1003}) {
            assertFalse(DownloadJobs.songFile(id).exists());
        }
        assertEquals("", app.drawerCount("Albums"));
        app.click("more_btn");
        // With the download cancelled, the album's menu offers Download again.
        app.until("album menu", () -> app.has("popup_text", "Download"));
    }

    @Test
    public void removeASongAndAnAlbum() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");
        app.click("offline_btn");
        app.until("album downloaded", () -> DownloadJobs.rows(
                "SELECT 1 FROM offline_album WHERE download_status = 1").size() == 1);
        app.untilDownloadsEnd();
        app.songMenu("Morning Road", "Download");
        // Morning Road is song 1002, second in the album; downloaded on its own, it adds a fourth
        // row with status 1 next to the album's three.
        app.until("song downloaded", () -> DownloadJobs.rows(
                "SELECT 1 FROM offline_song WHERE download_status = 1").size() == 4);
        app.untilDownloadsEnd();

        app.songMenu("Morning Road", "Remove download");
        // Only the copy with album_id_column 0 goes; the album's copy of 1002 stays.
        app.until("song removed", () -> DownloadJobs.rows(
                "SELECT 1 FROM offline_song WHERE album_id_column = 0").isEmpty());
        // runFor lets pending work run, so a late deletion of the shared file would fail the check
        // below.
        app.runFor(500);
        // The album's copy of the song keeps the file the two copies shared.
        assertTrue(DownloadJobs.songFile(1002).exists());
        assertEquals(1, app.requests("DELETE /v2/user/Offline/songs"));

        app.click("more_btn");
        app.until("album menu", () -> app.has("popup_text", "Remove download"));
        // up climbs from the popup text to its popup_root, and that row is what gets clicked.
        app.click(DownloadJobs.up(app.view("popup_text", "Remove download"), "popup_root"));
        app.until("album removed", () -> DownloadJobs.rows("SELECT * FROM offline_song").isEmpty()
                && DownloadJobs.rows("SELECT * FROM offline_album").isEmpty());
        // Removing the album deletes all three files, 1002 included, now that no copy of it is
        // left.
        app.until("files deleted", () -> !DownloadJobs.songFile(1001).exists()
                && !DownloadJobs.songFile(1002).exists() && !DownloadJobs.songFile(1003).exists());
        assertEquals(1, app.requests("DELETE /v2/user/Offline/albums"));
    }

    @Test
    public void resumeUnfinishedDownloadsAtStart() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Chill");
        app.holdStarts();
        app.click("offline_btn");
        app.untilStartRequested();
        // The process ends before the download service ran.
        app.restartProcess();
        // After the restart the playlist row is still at status 0, as the service never ran.
        assertEquals(Arrays.asList("202|0"), DownloadJobs.rows("SELECT playlist_id, download_status FROM offline_playlist"));

        // The download finishes with no further click, so the unfinished row is picked up after
        // the restart.
        app.until("playlist downloaded", () -> !DownloadJobs.rows(
                "SELECT 1 FROM offline_playlist WHERE download_status = 1").isEmpty());
        app.untilDownloadsEnd();
        assertEquals(Arrays.asList("1002|1", "1008|1", "1011|1"), DownloadJobs.rows(
                "SELECT id, download_status FROM offline_song ORDER BY id"));
        for (int id : new int[]{1002, 1008, 1011}) {
            assertEquals(4096, DownloadJobs.songFile(id).length());
        }
    }

    /**
     * The album row comes first, then the album's songs by order_in_list; the album id is bound to
     * both queries as a string parameter.
     */
    private static List<String> albumRows(int albumId) {
        List<String> rows = DownloadJobs.rows(
                "SELECT album_id, download_status FROM offline_album WHERE album_id = ?", String.valueOf(albumId));
        rows.addAll(DownloadJobs.rows("SELECT id, download_status, order_in_list FROM offline_song"
                + " WHERE album_id_column = ? ORDER BY order_in_list", String.valueOf(albumId)));
        return rows;
    }
}
