/*
 * Checks the player's edge rules with the same PlayerJobs driver: the end of the queue with and
 * without repeat, the shuffle order, deleting from the queue, songs without a stream or file,
 * lyric requests, the buffer ring, and deleting checked rows after recycling. list() changes a
 * server setting for one song and queues the matching reset in undo, which tearDown runs before
 * releasing the driver. screen() and tap() act on whichever player view is current, and tap()
 * waits 50 ms so the click's work runs before the next step.
 */
package il.co.calvano.musix.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import il.co.calvano.musix.UI.custom.player.ImageProgress;
import il.co.calvano.musix.UI.screens.player.adapter.queue.PlayerQueueDrugableHolder;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the player jobs rest on: what follows the last song, the shuffle order, deleting from
 * the queue, songs that cannot be had, lyrics, the buffer ring over the cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PlayerRulesTest {

    private PlayerJobs app;
    /**
     * Resets collected by list(); tearDown runs them all.
     */
    private final List<Runnable> undo = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs even when the test failed, so a song listed by one test is not listed in the next.
        undo.forEach(Runnable::run);
        if (app != null) app.tearDown();
    }

    /** Puts a song in one of the stand-in's lists (see StubServer.setSongListed) for this test. */
    private void list(String setting, int songId) throws Exception {
        StubServer server = AppHost.server();
        server.setSongListed(setting, songId, true);
        // The reset turns the same setting off for the same song.
        undo.add(() -> server.setSongListed(setting, songId, false));
    }

    private View screen() {
        // Looked up on each call, so it follows a recreated player view; with the player closed,
        // player() is null and this throws.
        return app.player().getView();
    }

    private void tap(int id) {
        screen().findViewById(id).performClick();
        // Gives the click's work 50 ms to run before the next step.
        app.runFor(50);
    }

    @Test
    public void theLastSongEndsThePlayUnlessRepeatWrapsToTheFirst() throws Exception {
        app = PlayerJobs.signedIn();
        // Blue Window is 1003, the last of three songs.
        app.playFromAlbum("Morning Road", "Blue Window");
        // 61000 ms runs past the end of a 60000 ms song.
        app.advance(61000);
        app.await(() -> !PlayerController.isPlaying());
        // Without repeat the play ends on the last song; it does not wrap to 1001.
        assertEquals(1003, (int) app.current().getId());

        tap(R.id.repeat_btn);
        // With repeat on, play restarts the last song from its start (under 1000 ms).
        tap(R.id.player_play_btn);
        app.waitUntilPlaying();
        assertEquals(1003, (int) app.current().getId());
        assertTrue(PlayerController.getInstance().getCurrentPosition() < 1000);
        app.advance(61000);
        // At the end of the last song, repeat wraps to the first song and plays it.
        app.await(() -> app.current().getId() == 1001 && PlayerController.isPlaying());
    }

    @Test
    public void shuffleGoesThroughEverySongOnceFromTheCurrentOne() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        tap(R.id.shuffle_btn);
        // The order starts with the current song, 1001.
        List<Integer> order = new ArrayList<>(Arrays.asList(1001));
        for (int step = 0; step < 2; step++) {
            int before = app.current().getId();
            tap(R.id.player_forward_btn);
            // Waits for a change of song, since the next one in a shuffle cannot be predicted.
            app.await("the next song of the shuffle order", () -> app.current().getId() != before);
            app.waitUntilPlaying();
            order.add(app.current().getId());
        }
        // After two steps the three songs are each in the order exactly once.
        assertEquals(new HashSet<>(Arrays.asList(1001, 1002, 1003)), new HashSet<>(order));

        // Without repeat the order ends with its last song; previous goes back along it.
        tap(R.id.player_forward_btn);
        // Forward on the last song of the order leaves it playing where it is.
        app.runFor(200);
        assertEquals(order.get(2), app.current().getId());
        assertTrue(PlayerController.isPlaying());
        tap(R.id.player_back_btn);
        // Back walks the recorded order in reverse: second song, then first.
        app.await(() -> app.current().getId().equals(order.get(1)));
        tap(R.id.player_back_btn);
        app.await(() -> app.current().getId().equals(order.get(0)));
    }

    @Test
    public void deletingThePlayingSongPlaysTheNextAndDeletingAllStopsThePlayer() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "Morning Road");
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Show queue");
        tap(R.id.player_change_list_btn);
        // The second row is 1002, the playing song.
        app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 3).get(1).findViewById(R.id.queue_checkbox).performClick();
        tap(R.id.player_delete_btn);
        // Deleting the playing song plays the next one, 1003.
        app.await(() -> app.current().getId() == 1003 && PlayerController.isPlaying());
        assertEquals(Arrays.asList(1001, 1003), app.queueIds());

        // With repeat on, the emptied queue has nothing to wrap to.
        tap(R.id.repeat_btn);
        // Both remaining rows are checked, emptying the queue.
        for (View row : app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 2)) {
            row.findViewById(R.id.queue_checkbox).performClick();
        }
        tap(R.id.player_delete_btn);
        // Deleting every song closes the player and stops the shared service, repeat or not.
        app.await(() -> app.player() == null && PlayerService.getSharedService() == null);
        assertTrue(PlayerController.getInstance().getCatalogSongs().isEmpty());
        assertNull(app.notification());
    }

    @Test
    public void songsThatCannotBeHadAreSkippedAndTheCurrentOnePlaysOn() throws Exception {
        app = PlayerJobs.signedIn();
        // 1001 gets no stream URL and 1003's file is missing; both settings are reset in tearDown.
        list("WithdrawnMedia", 1001);
        list("MissingMediaFiles", 1003);
        int mark = app.requests().size();
        // No stream URL for First Light: the next song plays.
        app.playFromAlbum("Morning Road", "First Light");
        // Starting on First Light (1001), which has no stream, moves on to 1002.
        assertEquals(1002, (int) app.current().getId());
        // The next song's file is not there: the current one plays on.
        app.await(() -> app.requestsSince(mark).stream().anyMatch(r -> r.startsWith("GET /v2/media/file/1003/")));
        app.runFor(300);
        assertEquals(1002, (int) app.current().getId());
        // 300 ms after that failure the current song is still 1002 and still playing.
        assertTrue(PlayerController.isPlaying());
    }

    @Test
    public void lyricsComeForSongsWithThemOrWithoutTheFlagAndNotForSongsWithout() throws Exception {
        app = PlayerJobs.signedIn();
        // 1002 is listed without the lyric flag, yet its lyrics still come.
        list("SongsWithoutLyricFlag", 1002);
        app.playFromAlbum("Morning Road", "First Light");
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Lyrics");
        tap(R.id.player_forward_btn);
        app.await(() -> "Lyrics of Morning Road\nline two\nline three".equals(PlayerJobs.text(screen(), R.id.player_lyrics_text)));

        // Counted before moving to 1003 so its lyric requests, if any, would show.
        int mark = app.requests().size();
        tap(R.id.player_forward_btn);
        app.await(() -> app.current().getId() == 1003 && PlayerController.isPlaying());
        assertEquals("", PlayerJobs.text(screen(), R.id.player_lyrics_text));
        // For 1003, which has no lyrics, the field is empty and no lyric request is made.
        assertFalse(app.requestsSince(mark).stream().anyMatch(r -> r.contains("api/lyric")));
    }

    @Test
    public void theBufferRingLeavesTheCoverOnceTheSongIsLoaded() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        RecyclerView covers = screen().findViewById(R.id.player_cover_list);
        // waitFor retries while the lambda returns null, which it does until the first cover row
        // is bound.
        ImageProgress ring = app.waitFor(() -> {
            RecyclerView.ViewHolder holder = covers.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView.findViewById(R.id.roundProgressBar2);
        });
        // Time for the song to load before the ring is drawn.
        app.runFor(600);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Laid out explicitly so it draws at a known 100 by 100 size.
        ring.layout(0, 0, 100, 100);
        Canvas first = new Canvas(bitmap);
        ring.draw(first);
        // A fresh Canvas for the checked draw, so its shadow's arc history holds only this draw.
        Canvas next = new Canvas(bitmap);
        ring.draw(next);
        // No arc drawn: the ring no longer shows over the cover once the song is loaded.
        assertEquals(0, shadowOf(next).getArcPaintHistoryCount());
    }

    @Test
    public void checkedSongsOfALongQueueAreDeletedOnceAfterScrolling() throws Exception {
        app = PlayerJobs.signedIn();
        // Take 1 is 2001, so the third row, index 2, is 2003.
        app.playFromAlbum("Sixty Takes", "Take 1");
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Show queue");
        tap(R.id.player_change_list_btn);
        app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 3).get(2).findViewById(R.id.queue_checkbox).performClick();

        // Down the list and back: the checked row is bound again in recycled rows.
        RecyclerView queue = screen().findViewById(R.id.player_queue_list);
        // Scrolling to row 49 and back to 0 recycles the first rows, so the checked row is bound
        // again in a reused holder.
        for (int position : new int[]{49, 0}) {
            queue.scrollToPosition(position);
            // Each scroll is waited on until the row at that position is bound.
            app.await(() -> queue.findViewHolderForAdapterPosition(position) != null);
        }
        tap(R.id.player_delete_btn);
        app.await(() -> app.queueIds().size() < 50);
        // Waits a little longer after the first change, so a second, late deletion would still be
        // seen.
        app.runFor(100);
        assertEquals(49, app.queueIds().size());
        // Exactly one song is gone, and it is 2003.
        assertFalse(app.queueIds().contains(2003));
    }
}
