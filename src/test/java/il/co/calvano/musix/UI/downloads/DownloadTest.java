package il.co.calvano.musix.UI.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1 to D3: downloading from the catalog pages with the download service, the bar, the
 * notification and the drawer counts; cancelling and removing; resuming at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", application = DownloadJobs.FreshApp.class)
public class DownloadTest {

    @Test
    public void d1DownloadAlbumFromItsPage() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");

        app.holdStarts();
        app.click("offline_btn");
        app.untilStartRequested();
        synchronized (app.server) {
            // While the server holds the first song, the download shows as started.
            app.deliverStarts();
            app.until("bar shown", () -> app.bar() != null);
            assertEquals("0%", app.bar());
            assertEquals("1", app.drawerCount("Albums"));
            Notification started = shadowOf(app.service()).getLastForegroundNotification();
            assertEquals("Musix Download", started.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("0%", started.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(Arrays.asList("101|0", "1001|0|1", "1002|0|2", "1003|0|3"), albumRows(101));
        }
        app.until("album downloaded", () -> app.bar() == null && DownloadJobs.songFile(1003).exists());

        assertEquals(Arrays.asList("101|1", "1001|1|1", "1002|1|2", "1003|1|3"), albumRows(101));
        for (int id : new int[]{1001, 1002, 1003}) {
            assertEquals(4096, DownloadJobs.songFile(id).length());
        }
        assertEquals(3, app.requests("POST /v2/media/GetToken"));
        assertEquals("", app.drawerCount("Albums"));
        assertTrue(shadowOf(app.service()).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void d1DownloadSongFromItsMenu() throws Exception {
        DownloadJobs app = DownloadJobs.start();
        app.openFromHome("Morning Road");

        app.songMenu("Blue Window", "Download");
        app.until("song downloaded", () -> DownloadJobs.songFile(1003).exists() && app.bar() == null
                && !DownloadJobs.rows("SELECT id FROM offline_song WHERE download_status = 1").isEmpty());

        assertEquals(Arrays.asList("1003|0|0|1"), DownloadJobs.rows(
                "SELECT id, album_id_column, playlist_id_column, download_status FROM offline_song"));
        assertEquals(4096, DownloadJobs.songFile(1003).length());
        assertEquals(1, app.requests("POST /v2/media/GetToken"));
        app.songMenu("Blue Window", "Remove download");
    }

    private static java.util.List<String> albumRows(int albumId) {
        java.util.List<String> rows = DownloadJobs.rows(
                "SELECT album_id, download_status FROM offline_album WHERE album_id = ?", String.valueOf(albumId));
        rows.addAll(DownloadJobs.rows("SELECT id, download_status, order_in_list FROM offline_song"
                + " WHERE album_id_column = ? ORDER BY order_in_list", String.valueOf(albumId)));
        return rows;
    }
}
