/*
 * Drives the player end to end under Robolectric. Each test signs in through PlayerJobs and starts
 * a song from an album. It then acts through the player screen, the mini player, the notification,
 * media keys and phone state, and checks the queue, the current song, PlayerController state and
 * the requests the server recorded. Requests are compared as "METHOD path" strings. A test takes
 * the request count before an action so that requestsSince only holds what that action caused. The
 * single PlayerJobs field is shared between each test and tearDown, which releases it after every
 * test, failed ones included.
 */
package il.co.calvano.musix.UI;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

import il.co.calvano.musix.UI.custom.player.MiniPlayer;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.dynamicLists.songs.BaseSongHolder;
import il.co.calvano.musix.UI.screens.player.adapter.queue.PlayerQueueDrugableHolder;
import il.co.calvano.musix.UI.screens.player.adapter.queue.PlayerQueueHolder;
import il.co.calvano.musix.UI.screens.player.mvp.PlayerPresenter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import music.tele2.ru.playercore.main.PlayerController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player jobs, each from the app's start, signed in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PlayerJobsTest {

    /**
     * Assigned first thing in every test; JUnit makes a new instance per test, so it is null if
     * signing in threw.
     */
    private PlayerJobs app;

    @After
    public void tearDown() {
        // The null check keeps a failed sign-in from adding a second NullPointerException on top
        // of the real failure.
        if (app != null) app.tearDown();
    }

    @Test
    public void playFromAListStreamedThenFromTheDownloadedFile() throws Exception {
        app = PlayerJobs.signedIn();
        // Requests counted before playing, so requestsSince(mark) holds only what starting this
        // song caused.
        int mark = app.requests().size();
        // The song of the same name is the album's second track, so the queue is the whole album
        // (1001 to 1003) and 1002 is current.
        app.playFromAlbum("Morning Road", "Morning Road");

        assertEquals(Arrays.asList(1001, 1002, 1003), app.queueIds());
        assertEquals(1002, (int) app.current().getId());
        assertNotNull(app.player());
        List<String> played = app.requestsSince(mark);
        // The file request is searched only from the token request onward, which checks that the
        // token came first and not merely that both were made.
        int token = played.indexOf("POST /v2/media/GetToken");
        assertTrue(token >= 0);
        // The token travels as the t query parameter of the file URL for song 1002.
        assertTrue(played.subList(token, played.size()).stream().anyMatch(r -> r.startsWith("GET /v2/media/file/1002/1002.mp3?t=")));

        // Downloaded from the player, the song then plays from its file.
        app.player().getView().findViewById(R.id.player_offline_btn).performClick();
        // Both conditions are awaited because the download utility and the song's offline file are
        // set separately and either can come first.
        app.await(() -> DownloadUtil.getInstance().isSongDownloaded(app.current()) && app.current().isOfflineExists() != null);
        // Closing the player lets the album list be tapped again.
        app.core().onBackPressed();
        // A new mark, so the checks below see only requests from the second play.
        int again = app.requests().size();
        app.tapSong("Morning Road");
        // The next song's file (1003) being fetched shows the second play of 1002 has started,
        // without depending on 1002's own request.
        app.await(() -> app.requestsSince(again).stream().anyMatch(r -> r.startsWith("GET /v2/media/file/1003/")));
        app.waitUntilPlaying();
        assertEquals(1002, (int) app.current().getId());
        // No file request for 1002 since the second tap, so it played from the downloaded file.
        assertFalse(app.requestsSince(again).stream().anyMatch(r -> r.startsWith("GET /v2/media/file/1002/")));
        // The duration comes from the local file: 60000 ms.
        assertEquals(60000, PlayerController.getInstance().getDuration());

        // Off the device and out of the favourites its download added, as the stand-in had it.
        app.core().mMiniPlayer.findViewById(R.id.player_root).performClick();
        // The player screen was closed earlier, so it is reopened through the mini player before
        // its buttons are used.
        app.await(() -> app.player() != null);
        app.player().getView().findViewById(R.id.player_offline_btn).performClick();
        // A second tap on the offline button removes the download, seen as a DELETE on the offline
        // songs.
        app.await(() -> app.requestsSince(again).contains("DELETE /v2/user/Offline/songs"));
        // Gives the removal time to settle before the favourite button is tapped.
        app.runFor(50);
        app.player().getView().findViewById(R.id.player_fav_btn).performClick();
        // The favourite tap removes the song from the favourites the download had added it to.
        app.await(() -> app.requestsSince(again).contains("DELETE /v2/user/Favorites/songs"));
    }

    @Test
    public void miniPlayer() throws Exception {
        app = PlayerJobs.signedIn();
        // First Light is 1001, the album's first track; Morning Road follows it.
        app.playFromAlbum("Morning Road", "First Light");
        app.core().onBackPressed();
        MiniPlayer mini = app.core().mMiniPlayer;
        // Closing the player is asynchronous, so the test waits for the screen to be gone and the
        // mini player to show.
        app.await(() -> app.player() == null && mini.getVisibility() == View.VISIBLE);
        // The closed player screen's presenter no longer listens to the player.
        Field listeners = PlayerController.class.getDeclaredField("listenerSet");
        listeners.setAccessible(true);
        // A PlayerPresenter still in the set would keep the closed screen receiving player events.
        assertTrue(((Set<?>) listeners.get(PlayerController.getInstance())).stream().noneMatch(l -> l instanceof PlayerPresenter));
        // The mini player shows the playing song's title and artist.
        assertEquals("First Light", PlayerJobs.text(mini, R.id.text_track));
        assertEquals("Noa Levi", PlayerJobs.text(mini, R.id.text_artist));

        // playFromAlbum leaves the song playing, so the first tap pauses and the second resumes.
        mini.findViewById(R.id.button_play_pause).performClick();
        app.await(() -> !PlayerController.isPlaying());
        mini.findViewById(R.id.button_play_pause).performClick();
        app.waitUntilPlaying();

        // Next moves from First Light to Morning Road, the following track, and previous moves
        // back.
        mini.findViewById(R.id.button_next).performClick();
        app.await(() -> "Morning Road".equals(PlayerJobs.text(mini, R.id.text_track)));
        // Previous is pressed only once the next song plays, so the two switches do not overlap.
        app.waitUntilPlaying();
        mini.findViewById(R.id.button_prev).performClick();
        app.await(() -> "First Light".equals(PlayerJobs.text(mini, R.id.text_track)));

        // A tap on the mini player's body reopens the full player, which hides the mini player.
        mini.findViewById(R.id.player_root).performClick();
        app.await(() -> app.player() != null && mini.getVisibility() != View.VISIBLE);
    }

    @Test
    public void playerScreenControls() throws Exception {
        app = PlayerJobs.signedIn();
        // Quiet Hours is 1007; forward gives 1008 and back 1007 again.
        app.playFromAlbum("Quiet Hours", "Quiet Hours");
        View screen = app.player().getView();
        // Durations show as m:ss; a 60000 ms song reads 1:00.
        app.await(() -> "1:00".equals(PlayerJobs.text(screen, R.id.player_textView_full_time)));
        // The toolbar shows the title above the artist.
        app.await(() -> AppHost.titleAboveSubtitle(app.core(), "Quiet Hours", "Avi Cohen"));

        // Moving playback 10000 ms on gives 0:10 on the current-time label.
        app.advance(10000);
        app.await(() -> "0:10".equals(PlayerJobs.text(screen, R.id.player_textView_current)));
        // The seek bar value is a percentage: 50 on a 60000 ms song lands at 30000 ms, shown as
        // 0:30.
        app.seekTo(50);
        assertEquals("0:30", PlayerJobs.text(screen, R.id.player_textView_current));
        assertEquals(30000, PlayerController.getInstance().getCurrentPosition());

        // The play button toggles: pause first, then resume.
        screen.findViewById(R.id.player_play_btn).performClick();
        app.await(() -> !PlayerController.isPlaying());
        screen.findViewById(R.id.player_play_btn).performClick();
        app.waitUntilPlaying();

        screen.findViewById(R.id.player_forward_btn).performClick();
        app.await(() -> app.current().getId() == 1008);
        app.waitUntilPlaying();
        screen.findViewById(R.id.player_back_btn).performClick();
        app.await(() -> app.current().getId() == 1007);
        app.waitUntilPlaying();

        // Each toggle gets 50 ms so the controller's state and the button image are updated before
        // the next tap.
        screen.findViewById(R.id.shuffle_btn).performClick();
        app.runFor(50);
        screen.findViewById(R.id.repeat_btn).performClick();
        app.runFor(50);
        assertTrue(PlayerController.getInstance().isShuffle());
        assertTrue(PlayerController.getInstance().isRepeat());
        // The selected drawable on each button mirrors the controller's shuffle and repeat flags.
        assertEquals(R.drawable.player_shuffle_btn_selected, app.imageOf(screen, R.id.shuffle_btn));
        assertEquals(R.drawable.player_repeat_btn_selected, app.imageOf(screen, R.id.repeat_btn));
    }

    @Test
    public void lyricsPanel() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        View screen = app.player().getView();
        // The toolbar's right button opens the menu that holds the Lyrics entry.
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Lyrics");
        // The panel shows at once, while its text arrives later, hence the wait on the text only.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_lyrics_layout).getVisibility());
        // The lyric text is three lines joined by newlines.
        app.await(() -> "Lyrics of First Light\nline two\nline three".equals(PlayerJobs.text(screen, R.id.player_lyrics_text)));

        // Moving on to the next song replaces the lyrics with that song's text.
        screen.findViewById(R.id.player_forward_btn).performClick();
        app.await(() -> "Lyrics of Morning Road\nline two\nline three".equals(PlayerJobs.text(screen, R.id.player_lyrics_text)));
        screen.findViewById(R.id.player_forward_btn).performClick();
        // Song 1003 has no lyrics, so the field is emptied rather than left with the previous
        // song's text.
        app.await(() -> app.current().getId() == 1003 && PlayerJobs.text(screen, R.id.player_lyrics_text).isEmpty());

        screen.findViewById(R.id.player_lyrics_hide_button).performClick();
        // Gives the hide time to finish before the visibilities are read.
        app.runFor(100);
        assertEquals(View.GONE, screen.findViewById(R.id.player_lyrics_layout).getVisibility());
        // Hiding the lyrics brings the cover back in their place.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_cover_layout).getVisibility());
    }

    @Test
    public void queuePanelAndEditMode() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        View screen = app.player().getView();
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Show queue");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_queue_layout).getVisibility());
        // Waits until three rows bound by PlayerQueueHolder are on screen, in queue order.
        List<View> rows = app.waitForRows(h -> h instanceof PlayerQueueHolder, 3);
        // The third row is 1003; a tap on its body plays it.
        rows.get(2).findViewById(R.id.holder_song_root).performClick();
        app.await(() -> app.current().getId() == 1003);
        app.waitUntilPlaying();

        // The change-list button turns on edit mode, where the rows are rebound as
        // PlayerQueueDrugableHolder.
        screen.findViewById(R.id.player_change_list_btn).performClick();
        List<View> editRows = app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 3);
        // Dragging the first row onto the third turns 1001, 1002, 1003 into 1002, 1003, 1001.
        app.drag(editRows.get(0), editRows.get(2));
        app.await(() -> app.queueIds().equals(Arrays.asList(1002, 1003, 1001)));
        // Reordering keeps the playing song playing.
        assertEquals(1003, (int) app.current().getId());

        // The rows are looked up again because the drag rebinds them.
        editRows = app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 3);
        // The first row is now 1002; checking it and deleting leaves 1003, 1001.
        editRows.get(0).findViewById(R.id.queue_checkbox).performClick();
        screen.findViewById(R.id.player_delete_btn).performClick();
        app.await(() -> app.queueIds().equals(Arrays.asList(1003, 1001)));
        assertEquals(1003, (int) app.current().getId());
        // The list shows one row per remaining song.
        assertEquals(2, app.waitForRows(h -> h instanceof PlayerQueueDrugableHolder, 2).size());
    }

    @Test
    public void queueContinuesWithTheNextPageOfItsList() throws Exception {
        app = PlayerJobs.signedIn();
        // Requests counted first, so the page request below is known to come from this play.
        int mark = app.requests().size();
        // The album's songs come in pages of 50, so the queue starts with the first 50 of its 60
        // songs, 2001 to 2050; Take 2 is 2002.
        app.playFromAlbum("Sixty Takes", "Take 2");
        assertEquals(50, app.queueIds().size());

        // Near the end of the first page the next one joins the queue.
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Show queue");
        // Row 47 is 2001 + 47 = 2048, close enough to the page's end to ask for page 2.
        app.tapQueueRow(47);
        // Page 2 adds the last 10 songs.
        app.await(() -> app.queueIds().size() == 60);
        assertTrue(app.requestsSince(mark).contains("GET /v2/catalog/api/album-songs?request.id=105&request.page=2&request.pageLimit=50"));
        assertEquals(2048, (int) app.current().getId());
        // The second page follows the first in order, with no gap and no duplicate: position i
        // holds 2001 + i.
        for (int i = 0; i < 60; i++) assertEquals(2001 + i, (int) app.queueIds().get(i));

        View screen = app.player().getView();
        // Three forward taps cross the page boundary: 2049, 2050, then 2051 from page 2.
        for (int next = 2049; next <= 2051; next++) {
            // Copied into a per-iteration local because the lambda needs an effectively final
            // value.
            int id = next;
            screen.findViewById(R.id.player_forward_btn).performClick();
            app.await(() -> app.current().getId() == id);
        }
        app.waitUntilPlaying();
        // The file request for 2051 shows a song from the second page actually plays.
        assertTrue(app.requestsSince(mark).stream().anyMatch(r -> r.startsWith("GET /v2/media/file/2051/")));
    }

    @Test
    public void queueAsksAgainForAFailedPageAtTheNextSongWithoutARequestStorm() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Sixty Takes", "Take 2");
        app.decor().findViewById(R.id.toolbar_right_button).performClick();
        app.tapMenu("Show queue");
        // The exact request page 2 is asked with.
        String page2 = "GET /v2/catalog/api/album-songs?request.id=105&request.page=2&request.pageLimit=50";
        // Counted after opening the queue, so only page requests caused by the tap are counted.
        int mark = app.requests().size();
        // The album-songs answer fails until the finally block restores it, even if an assertion
        // in between fails.
        AppHost.server().setUnavailable("album-songs", true);
        try {
            app.tapQueueRow(47);
            app.await("the failed page request", () -> app.requestsSince(mark).contains(page2));
            // A further 1500 ms gives any repeated requests time to appear.
            app.runFor(1500);
            int asked = Collections.frequency(app.requestsSince(mark), page2);
            // At most two requests for the failed page in that time, so a failure does not start a
            // retry loop.
            assertTrue("the page was asked " + asked + " times", asked <= 2);
            // The failed page added nothing to the queue.
            assertEquals(50, app.queueIds().size());
        } finally {
            AppHost.server().setUnavailable("album-songs", false);
        }
        // With the server answering again, the next song asks for page 2 once more and it joins
        // the queue.
        app.player().getView().findViewById(R.id.player_forward_btn).performClick();
        app.await("the next page in the queue", () -> app.queueIds().size() == 60);
        assertEquals(2049, (int) app.current().getId());
    }

    @Test
    public void notificationAndItsButtons() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        // The player's notification as currently posted.
        Notification shown = app.notification();
        assertNotNull(shown);
        // The title and text extras carry the song's title and artist.
        assertEquals("First Light", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Noa Levi", shown.extras.getString(Notification.EXTRA_TEXT));

        // A tap on its body opens the player on the playing song, the mini player behind it.
        app.core().onBackPressed();
        // The player is closed first, so the notification's tap has to reopen it.
        app.await(() -> app.player() == null && app.core().mMiniPlayer.getVisibility() == View.VISIBLE);
        // Sending the content intent stands for a tap on the notification's body.
        shown.contentIntent.send();
        // The toolbar title shows the playing song.
        app.await(() -> app.player() != null && "First Light".equals(PlayerJobs.text(app.decor(), R.id.toolbar_title)));
        app.core().onBackPressed();
        app.await(() -> app.player() == null && app.core().mMiniPlayer.getVisibility() == View.VISIBLE);

        // Actions are found by their labels.
        app.tapNotificationAction("Pause");
        app.await(() -> !PlayerController.isPlaying());
        app.tapNotificationAction("Play");
        app.waitUntilPlaying();
        app.tapNotificationAction("Next");
        // The notification is read anew each time, because the earlier Notification object does
        // not change when the song does.
        app.await(() -> app.current().getId() == 1002
                && "Morning Road".equals(app.notification().extras.getString(Notification.EXTRA_TITLE)));
        app.tapNotificationAction("Previous");
        app.await(() -> app.current().getId() == 1001);

        // With exit trapped, the app's exit throws ExitTrapped carrying the status, instead of
        // ending the test run.
        AppHost.trapExit();
        try {
            app.tapNotificationAction("Close");
            // Reached only if Close returns without exiting.
            throw new AssertionError("Close did not end the app");
        } catch (AppHost.ExitTrapped expected) {
            // Close exits with status 0.
            assertEquals(0, expected.status);
        }
        // After Close the notification is gone and the queue is empty.
        assertNull(app.notification());
        assertTrue(PlayerController.getInstance().getCatalogSongs().isEmpty());
    }

    @Test
    public void mediaButtonsAndPhoneCall() throws Exception {
        app = PlayerJobs.signedIn();
        app.playFromAlbum("Morning Road", "First Light");
        // Play/pause pauses and the headset hook resumes, so both keys toggle.
        app.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        app.await(() -> !PlayerController.isPlaying());
        app.pressMediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        app.waitUntilPlaying();
        // The next key moves from 1001 to 1002.
        app.pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        app.await(() -> app.current().getId() == 1002);
        app.waitUntilPlaying();

        // Robolectric's shadow of the telephony manager lets the test change the call state.
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing phone pauses playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.await(() -> !PlayerController.isPlaying());
        // During the call playback stays paused; the 100 ms gives it time to show otherwise.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.runFor(100);
        assertFalse(PlayerController.isPlaying());
        // When the call ends, playback resumes by itself.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.waitUntilPlaying();

        // Headphones pulled out.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The noisy broadcast, sent when headphones are pulled out, pauses playback.
        app.await(() -> !PlayerController.isPlaying());
    }

    @Test
    public void statisticsTenSecondsAfterSongStart() throws Exception {
        app = PlayerJobs.signedIn();
        // The test scheduler stands in for Rx's computation scheduler before playing starts, so
        // the ten-second timer runs only when the test advances its clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Like the request mark: only statistics sent after it count.
        int mark = app.statisticsMark();
        app.playFromAlbum("Morning Road", "Morning Road");

        // 9900 ms is 100 ms short of ten seconds; the runFor lets anything already due be sent,
        // and nothing is.
        clock.advanceTimeBy(9900, TimeUnit.MILLISECONDS);
        app.runFor(300);
        assertTrue(app.statistics(mark, 1002).isEmpty());
        // The last 100 ms reach 10000 ms, and exactly one record for 1002 is sent.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        app.await(() -> app.statistics(mark, 1002).size() == 1);
        JsonObject sent = app.statistics(mark, 1002).get(0);
        // The record carries the signed-in user's id, event type 31 and the entity type Song.
        assertEquals("u100", sent.get("UserId").getAsString());
        assertEquals(31, sent.get("EventTypeId").getAsInt());
        assertEquals("Song", sent.get("EntityType").getAsString());
    }
}
