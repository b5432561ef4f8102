/*
 * Robolectric tests for everything between process start and the home page: the splash and its
 * preparation requests, onboarding, the phone-state permission, a forced upgrade, password sign-in
 * and its failures, password recovery, OTP sign-in, offline starts and the move of an older app's
 * data. Each test prepares preferences and the stub server, launches a host or gets one from
 * StartJobs, then waits on screens, popups and recorded requests. Requests and statistics are
 * checked only after a count taken before the step, through requestsSince and loginEventSent, so
 * earlier traffic is ignored. Tests that change the stub server's behaviour undo it in finally
 * blocks, and tearDown closes the host.
 */
package il.co.calvano.musix.UI;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.marketing.MarketingActivity;
import il.co.calvano.musix.UI.screens.otp.enterPhone.EnterPhoneActivity;
import il.co.calvano.musix.UI.screens.otp.enterSms.EnterSmsActivity;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.recoverScreen.RecoverPasswordActivity;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;
import stubserver.StubServer;

import static il.co.calvano.musix.UI.StartJobs.anyDialogShowing;
import static il.co.calvano.musix.UI.StartJobs.app;
import static il.co.calvano.musix.UI.StartJobs.await;
import static il.co.calvano.musix.UI.StartJobs.awaitHome;
import static il.co.calvano.musix.UI.StartJobs.click;
import static il.co.calvano.musix.UI.StartJobs.popup;
import static il.co.calvano.musix.UI.StartJobs.popupButton;
import static il.co.calvano.musix.UI.StartJobs.popupShows;
import static il.co.calvano.musix.UI.StartJobs.server;
import static il.co.calvano.musix.UI.StartJobs.signIn;
import static il.co.calvano.musix.UI.StartJobs.signedOut;
import static il.co.calvano.musix.UI.StartJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, onboarding, permissions, forced upgrade, password,
 * recovery and OTP sign-in, and the offline start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAuthTest {

    /**
     * The host in use; tests that relaunch close the old one and store the new one here, so
     * tearDown closes the latest.
     */
    private AppHost host;

    @After
    public void tearDown() {
        StartJobs.close(host);
    }

    private static SharedPreferences mainSettings() {
        return app().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
    }

    /**
     * Used as a mark: the size now is the index at which later requests begin.
     */
    private static int requestCount() {
        return server().getRequests().size();
    }

    /**
     * Returns the part of the list from the mark to its end; a mark larger than the list size
     * throws.
     */
    private static List<String> requestsSince(int from) {
        List<String> all = server().getRequests();
        return all.subList(from, all.size());
    }

    /**
     * A substring match, so a path such as /VersionCheck matches whatever method and query
     * surround it.
     */
    private static boolean requested(int from, String path) {
        for (String request : requestsSince(from)) {
            if (request.contains(path)) return true;
        }
        return false;
    }

    private static boolean rootUrlsRequested(int from) {
        // Needs an exact match on the whole request line, the GET /v2/ request that the start
        // sends first, as the order check below shows.
        return requestsSince(from).contains("GET /v2/");
    }

    /** Whether a login event (statistics) was sent for the user since the given count of events. */
    private static boolean loginEventSent(int from, String userId, int eventTypeId) {
        // Both the event type and the user must match, and only events at index from or later
        // count.
        List<JsonObject> events = server().getStatistics();
        for (JsonObject event : events.subList(from, events.size())) {
            if (event.get("EventTypeId").getAsInt() == eventTypeId && userId.equals(event.get("UserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        // Reads a TextView on the current activity; the id must name a TextView there, or the cast
        // or the lookup fails.
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    // ---- start ------------------------------------------------------------------------------

    @Test
    public void signedInStartRunsPreparationsAndSignInThenOpensHome() throws Exception {
        // The mark is taken before signedIn so the whole start falls in the checked slice.
        int from = requestCount();
        host = AppHost.signedIn();

        assertTrue(host.fragments().get(0) instanceof PromotionsFragment);
        // Checks a subsequence: for requests GET /v2/, GET /v2/api/system-messages, an unrelated
        // X, then one with /api/all, at goes 0 to 1 on the exact match, 1 to 2 on the contains,
        // stays at 2 on X, moves to 3, and must end at 7; unrelated requests may appear anywhere
        // between.
        String[] order = {"GET /v2/", "/api/system-messages", "/api/all", "/VersionCheck", "/Auth2User", "/Account/LogOn", "/api/root"};
        int at = 0;
        for (String request : requestsSince(from)) {
            // && binds before ||, so the first entry must equal the request line while later
            // entries need only be contained in it.
            if (at < order.length && (request.equals(order[at]) || at > 0 && request.contains(order[at]))) at++;
        }
        assertEquals("requests in order " + requestsSince(from), order.length, at);
        assertEquals("u100", mainSettings().getString("user_id", null));
        // last_known_date holds milliseconds as a string and must have been written within the
        // last minute.
        assertTrue(Long.parseLong(mainSettings().getString("last_known_date", "0")) > System.currentTimeMillis() - 60000);
    }

    // ---- onboarding -------------------------------------------------------------------------

    @Test
    public void onboardingNextToTheEndThenCloseOnASecondRun() throws Exception {
        // No token and no onboarding mark are stored here, so the launch goes to onboarding first.
        server();
        AppHost.grantPermissions();
        host = new AppHost().launch();
        await(host, () -> host.isOn(MarketingActivity.class), "the onboarding");
        ViewPager pager = host.current().findViewById(R.id.pager_marketing);
        // The pager starts on its last index, 2; each Next moves one page lower, and Next on page
        // 0 leaves for the password screen.
        assertEquals(2, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        assertEquals(1, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        assertEquals(0, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the start after the onboarding");

        // Onboarding shows once; once more after its mark is gone, where Close leaves it at once.
        StartJobs.close(host);
        // Removing isMarketingShowed is enough for onboarding to show again on the next launch.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("isMarketingShowed").commit();
        host = new AppHost().launch();
        await(host, () -> host.isOn(MarketingActivity.class), "the onboarding");
        click(host.current(), R.id.butt_close_marketing);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the start after Close");
    }

    // ---- permissions ------------------------------------------------------------------------

    @Test
    public void deniedPhonePermissionShowsThePopupAndNotNowExits() throws Exception {
        // trapExit turns the app's exit into an AppHost.ExitTrapped exception carrying the status,
        // which the end of the test catches.
        AppHost.trapExit();
        server();
        AppHost.grantPermissions();
        // Every permission is granted except phone state, so the request must name that one only;
        // joining the array with commas would reveal any extra.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        int from = requestCount();
        host = new AppHost().launch();
        host.runFor(200);

        Activity splash = host.current();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the missing permission is requested", request);
        assertEquals(Manifest.permission.READ_PHONE_STATE, String.join(",", request.requestedPermissions));
        // The denial is delivered by hand through the activity's callback, with the request code
        // of the request it answers.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        host.runFor(200);

        assertTrue(popupShows(app().getString(R.string.phone_permission)));
        assertTrue(popupShows(app().getString(R.string.not_now)));
        assertTrue(popupShows(app().getString(R.string.app_settings)));
        // With the permission missing, the start stops before its first preparation request, GET
        // /v2/.
        assertFalse("no preparation starts", rootUrlsRequested(from));
        try {
            popupButton(true);
            fail("Not now ends the app");
        } catch (AppHost.ExitTrapped exit) {
            assertEquals(0, exit.status);
        }
    }

    // ---- forced upgrade ---------------------------------------------------------------------

    @Test
    public void forcedUpgradeShowsPopup3583AndStopsTheStart() throws Exception {
        StubServer server = server();
        // 601021 is one above 601020, the version code the About screen shows, so the app falls
        // below the minimum.
        server.setMinVersion(601021);
        try {
            AppHost.grantPermissions();
            PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
            mainSettings().edit().putString("userToken", StubServer.userTokenOf("u100")).commit();
            int from = requestCount();
            host = new AppHost().launch();
            await(host, () -> popupShows("A new version is required"), "popup 3583");
            // The extra 500 ms shows the start stays stopped: still on the splash, version
            // checked, no Auth2User sign-in.
            host.runFor(500);

            assertTrue(host.isOn(SplashActivity.class));
            assertTrue(requested(from, "/VersionCheck"));
            assertFalse("no sign-in after a forced upgrade", requested(from, "/Auth2User"));
            popupButton(true);
            // Accepting the popup opens the store link with ACTION_VIEW; peek reads the intent
            // without removing it.
            Intent store = shadowOf(app()).peekNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://store.example/app", store.getDataString());
        } finally {
            // Restores the minimum whatever the checks did, so the raised value does not reach
            // other tests using this server.
            server.setMinVersion(601000); // data.json's MinVersion
        }
    }

    // ---- password sign-in -------------------------------------------------------------------

    @Test
    public void passwordLoginChecksEmptyAndWrongInputThenSignsIn() throws Exception {
        host = signedOut();
        int from = requestCount();
        // Taken before any attempt so loginEventSent only sees events from this test's sign-ins.
        int events = server().getStatistics().size();

        click(host.current(), R.id.btn_auth);
        host.runFor(300);
        assertNull("an empty form shows nothing", popup());
        // An empty form brings neither a popup nor a token request.
        assertFalse("an empty form sends nothing", requested(from, "/GetTokenByUserPassword"));

        signIn(host, "dana@example.com", "wrong");
        // A wrong password shows its popup and leaves the password screen up for another try.
        await(host, () -> popupShows("The e-mail or password is wrong."), "popup 5209");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));

        signIn(host, "dana@example.com", "secret1");
        awaitHome(host);
        assertEquals("u100", mainSettings().getString("user_id", null));
        // The event can be sent after home shows, hence the wait.
        await(host, () -> loginEventSent(events, "u100", 24), "the password login event");
    }

    @Test
    public void blockedUserAndTrialOverGetTheirPopupsAndStayOnThePasswordScreen() throws Exception {
        host = signedOut();

        signIn(host, "blocked@example.com", "secret2");
        await(host, () -> popupShows("Your account is blocked."), "popup 2290");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));
        // anyDialogShowing also covers the loading dialog, so both it and the popup must be gone
        // after the popup's button.
        assertFalse("the popup and the loading screen are closed", anyDialogShowing());

        signIn(host, "trial@example.com", "secret3");
        await(host, () -> popupShows("Your trial period is over."), "popup 2291");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));
        assertFalse("the popup and the loading screen are closed", anyDialogShowing());
        // Neither the blocked nor the trial sign-in stores a token.
        assertNull("neither got a token", mainSettings().getString("userToken", null));
    }

    @Test
    public void passwordSignInWhoseMenuRequestFailsShowsPopup2289AndClosesTheLoadingScreen() throws Exception {
        host = signedOut();
        // The token request works but the menu request, api/root, fails; the finally block
        // restores it even if a check fails.
        server().setUnavailable("api/root", true);
        try {
            signIn(host, "dana@example.com", "secret1");
            await(host, () -> popupShows("We could not sign you in."), "popup 2289");
            // The popup shows over the password screen, which stays.
            assertTrue(host.isOn(AuthPasswordActivity.class));
            popupButton(true);
            host.runFor(200);
            assertFalse("the popup and the loading screen are closed", anyDialogShowing());
        } finally {
            server().setUnavailable("api/root", false);
        }
    }

    // ---- password recovery ------------------------------------------------------------------

    @Test
    public void recoveryChecksTheAddressAndConfirmsTheMail() throws Exception {
        host = signedOut();
        click(host.current(), R.id.btn_recover);
        await(host, () -> host.isOn(RecoverPasswordActivity.class), "the recovery screen");
        int from = requestCount();

        click(host.current(), R.id.confirm_recover);
        host.runFor(300);
        // An empty address sends no ResetPassword request.
        assertFalse("an empty address sends nothing", requested(from, "/ResetPassword"));

        type(host.current(), R.id.email_edit_text, "nobody@example.com");
        click(host.current(), R.id.confirm_recover);
        // An unknown address is refused inline in validation_msg, with no popup.
        await(host, () -> text(R.id.validation_msg).equals("No account uses this e-mail address."), "the inline refusal");
        assertNull(popup());

        type(host.current(), R.id.email_edit_text, "dana@example.com");
        click(host.current(), R.id.confirm_recover);
        await(host, () -> popupShows("We sent you an e-mail"), "popup 2294");
        // A successful request clears the inline message.
        assertEquals("", text(R.id.validation_msg));
        popupButton(true);

        click(host.current(), R.id.recovery_back_button);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the password screen again");
    }

    // ---- OTP sign-up ------------------------------------------------------------------------

    @Test
    public void otpSignUpWithAWrongCodeAndAResend() throws Exception {
        host = signedOut();
        int events = server().getStatistics().size();
        // This account signs in with a password and then has to confirm a phone, so the flow goes
        // on to the phone screen.
        signIn(host, "phone@example.com", "secret4");
        await(host, () -> host.isOn(EnterPhoneActivity.class), "the phone screen");

        type(host.current(), R.id.main_phone_text, "0521234567");
        click(host.current(), R.id.otp_button);
        await(host, () -> host.isOn(EnterSmsActivity.class), "the code screen");
        // The stub server keeps the last code sent to each number, so the test reads it there
        // instead of from an SMS.
        String first = server().getLastOtp("0521234567");
        assertNotNull(first);

        // Picks a code sure to differ from the real one: 000001 when the real one is 000000,
        // otherwise 000000.
        type(host.current(), R.id.main_otp_text, first.equals("000000") ? "000001" : "000000");
        click(host.current(), R.id.otp_button);
        await(host, () -> popupShows("The code you entered is wrong."), "popup 2292");
        popupButton(true);

        click(host.current(), R.id.pcl_reset);
        // Waits until the server holds a code different from the first, then checks the progress
        // bar is hidden again.
        await(host, () -> !first.equals(server().getLastOtp("0521234567")), "a new code");
        host.runFor(200);
        assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());

        // After the resend only the latest code is typed.
        type(host.current(), R.id.main_otp_text, server().getLastOtp("0521234567"));
        click(host.current(), R.id.otp_button);
        awaitHome(host);
        // The OTP sign-in ends as u400, not as the u100 of the password tests.
        assertEquals("u400", mainSettings().getString("user_id", null));
        await(host, () -> loginEventSent(events, "u400", 58), "the OTP login event");
    }

    @Test
    public void otpRefusesBadAndUnknownNumbersAndShows2289WhenSignInIsDown() throws Exception {
        host = signedOut();
        signIn(host, "newphone@example.com", "secret5");
        await(host, () -> host.isOn(EnterPhoneActivity.class), "the phone screen");
        int from = requestCount();

        // Nine digits, one fewer than the numbers accepted below; it is refused on the screen with
        // error_msg and no SendOTP request.
        type(host.current(), R.id.main_phone_text, "052765432");
        click(host.current(), R.id.otp_button);
        assertEquals(app().getString(R.string.otp_validation_message), text(R.id.error_msg));
        assertFalse("a bad number sends nothing", requested(from, "/SendOTP"));

        // A well-formed number without a subscriber gets its popup, and the progress bar is hidden
        // once the popup is answered.
        type(host.current(), R.id.main_phone_text, "0529999999");
        click(host.current(), R.id.otp_button);
        await(host, () -> popupShows("No subscriber uses this phone number."), "popup 2293");
        popupButton(true);
        assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());

        type(host.current(), R.id.main_phone_text, "0527654321");
        click(host.current(), R.id.otp_button);
        await(host, () -> host.isOn(EnterSmsActivity.class), "the code screen");

        // Auth2User is tried four times, 5 s apart, then popup 2289 replaces the progress bar.
        server().setUnavailable("Auth2User", true);
        try {
            type(host.current(), R.id.main_otp_text, server().getLastOtp("0527654321"));
            click(host.current(), R.id.otp_button);
            // The 60000 wait covers the retries described above before the popup shows.
            await(host, () -> popupShows("We could not sign you in."), "popup 2289", 60000);
            assertTrue(host.isOn(EnterSmsActivity.class));
            assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());
            host.runFor(300);
        } finally {
            server().setUnavailable("Auth2User", false);
        }
    }

    @Test
    public void logOnFailureOnThePasswordScreenRestartsFromTheSplash() throws Exception {
        host = signedOut();
        Activity first = host.current();
        // LogOn failing after the token is obtained ends the sign-in: the token is dropped and the
        // start runs again from the splash to a new password screen.
        server().setUnavailable("LogOn", true);
        try {
            signIn(host, "dana@example.com", "secret1");
            await(host, () -> host.isOn(AuthPasswordActivity.class) && host.current() != first,
                    "a new start ending on the password screen");
            // Together with the identity check above, this proves a new activity is showing, not
            // the first one left in place.
            assertTrue(first.isDestroyed());
            assertFalse("no loading screen is left", anyDialogShowing());
            assertNull("the token is dropped", mainSettings().getString("userToken", null));
        } finally {
            server().setUnavailable("LogOn", false);
        }
    }

    // ---- offline start ----------------------------------------------------------------------

    @Test
    public void offlineStartWithinTheAllowedDaysOpensHome() throws Exception {
        host = AppHost.signedIn();
        StartJobs.close(host);
        // A signed-in start stores 7 as the number of days the app may start without a connection.
        assertEquals(7, mainSettings().getInt("numb_days_offline", 0));

        // Offline with a recent last_known_date, the relaunch opens home without the root URL or
        // Auth2User requests.
        StartJobs.goOffline();
        int from = requestCount();
        host = new AppHost().launch();
        awaitHome(host);
        assertFalse("no preparations offline", rootUrlsRequested(from));
        assertFalse("no sign-in offline", requested(from, "/Auth2User"));
    }

    @Test
    public void offlineStartNeverSignedInOrPastTheAllowedDaysShowsPopup2564AndExits() throws Exception {
        // Nothing stored: no token and no last_known_date, so an offline start cannot go on.
        AppHost.trapExit();
        server();
        AppHost.grantPermissions();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        StartJobs.goOffline();
        host = new AppHost().launch();
        await(host, () -> popupShows("Connect to the internet to keep using the app."), "popup 2564 with no last date");
        StartJobs.close(host);

        StartJobs.goOnline();
        host = AppHost.signedIn();
        StartJobs.close(host);
        // Eight days are 691,200,000 ms; moving last_known_date that far back exceeds the 7
        // allowed days.
        long eightDays = 8L * 24 * 60 * 60 * 1000;
        mainSettings().edit().putString("last_known_date", String.valueOf(System.currentTimeMillis() - eightDays)).commit();
        StartJobs.goOffline();
        host = new AppHost().launch();
        await(host, () -> popupShows("Connect to the internet to keep using the app."), "popup 2564 after 8 days");
        assertTrue(host.isOn(SplashActivity.class));
        try {
            // The popup's button exits with status 0, caught as ExitTrapped.
            popupButton(true);
            fail("Exit ends the app");
        } catch (AppHost.ExitTrapped exit) {
            assertEquals(0, exit.status);
        }
    }

    // ---- old app data migration -------------------------------------------------------------

    /** A phone with the old app's data on it: its database and its stored sign-in. */
    public static class OldAppData extends FreshApp {
        /**
         * Creates the old database and stored sign-in before super.onCreate, so the app's own
         * start work finds them there.
         */
        @Override
        public void onCreate() {
            SQLiteDatabase db = openOrCreateDatabase("MusixDB_01", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE songs (id INTEGER, album_id INTEGER, name TEXT, artist TEXT, imageURL TEXT,"
                    + " file_name TEXT, media_file_name TEXT, sharable TEXT, artistId INTEGER, artistImageURL TEXT,"
                    + " artistTranslated TEXT, album_ref INTEGER, order_in_list INTEGER, playlist_id INTEGER,"
                    + " translatedName TEXT, image_path TEXT, has_lyrics TEXT, duration TEXT)");
            db.execSQL("CREATE TABLE playlists (playlist_id INTEGER, playlist_name TEXT, playlist_translated_name TEXT,"
                    + " playlist_image_url TEXT, playlist_image_src TEXT, playlist_url TEXT, releaseYear INTEGER,"
                    + " total_length TEXT, description_field TEXT, sharable TEXT)");
            db.execSQL("CREATE TABLE albums (label TEXT, releaseYear INTEGER, total_tracks INTEGER, total_length TEXT,"
                    + " album_id INTEGER, album_name TEXT, translated_name TEXT, description_field TEXT, artist_name TEXT,"
                    + " artistId INTEGER, artist_translated_name TEXT, sharable TEXT, artistImageURL TEXT, image_url TEXT,"
                    + " image_path TEXT)");
            String image = "https://backend.example/v2/img/album/101.png";
            // Song 1001 has album_id 101 and lands under album Morning Road; song 1003 has
            // album_id 0 and shows as a standalone song, as the test checks.
            db.execSQL("INSERT INTO songs VALUES (?, 101, ?, 'Noa Levi', ?, ?, '1001.enc', 'true', 11, '', '', 101, 0, 0, '', '/old/1001.jpg', 'false', '3:25')",
                    new Object[]{1001, "First Light", image, "old_1001.dat"});
            db.execSQL("INSERT INTO songs VALUES (?, 0, ?, 'Noa Levi', ?, ?, '1003.enc', 'true', 11, '', '', 101, 1, 0, '', '/old/1003.jpg', 'false', '2:58')",
                    new Object[]{1003, "Blue Window", image, "old_1003.dat"});
            db.execSQL("INSERT INTO playlists VALUES (201, 'Top Hits', '', ?, '/old/201.jpg', '', 2017, '13:00', 'The most played songs.', 'true')",
                    new Object[]{image});
            db.execSQL("INSERT INTO albums VALUES ('Harbor Records', 2016, 3, '10:25', 101, 'Morning Road', '', 'Debut album.', 'Noa Levi', 11, '', 'true', '', ?, '/old/101.jpg')",
                    new Object[]{image});
            db.setVersion(4);
            db.close();
            // The old sign-in: e-mail and password in the default preferences, and the user id
            // under the key iserId in mainSettings.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("userName", "dana@example.com").putString("userPassword", "secret1").commit();
            getSharedPreferences("mainSettings", Context.MODE_PRIVATE).edit().putString("iserId", "u100").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = OldAppData.class)
    public void oldAppDataMovesAtProcessStartAndItsStoredPasswordSignsIn() throws Exception {
        // Statistics mark taken before launch so only this start's login event counts.
        int events = server().getStatistics().size();
        AppHost.grantPermissions();
        host = new AppHost().launch();
        // Onboarding still shows because isMarketingShowed is never set in this setup.
        await(host, () -> host.isOn(MarketingActivity.class), "the onboarding, new in this app");
        click(host.current(), R.id.butt_close_marketing);
        awaitHome(host);
        assertEquals("u100", mainSettings().getString("user_id", null));
        // The stored userName is removed once it has been used to sign in.
        assertNull("the old sign-in is used once", PreferenceManager.getDefaultSharedPreferences(app()).getString("userName", null));
        await(host, () -> loginEventSent(events, "u100", 24), "the password login event");

        // the process start moved the old rows to the new tables, kept the old file names and
        // removed the old database
        assertFalse("the old database is removed", app().getDatabasePath("MusixDB_01").exists());
        assertTrue(mainSettings().getBoolean("old_offline_cleared", false));
        // file_names holds the old songs' file names as a JSON array, in the order the rows were
        // inserted.
        assertEquals("[\"old_1001.dat\",\"old_1003.dat\"]", app().getSharedPreferences("old_song_preferences",
                Context.MODE_PRIVATE).getString("file_names", null));
        // (the user's downloads, as My Downloads reads them: the album's song under the album)
        List<OfflineAlbum> albums = new OfflineAlbumRepository().getElements(50, 0).blockingFirst();
        // blockingFirst takes the first list each repository emits, the downloads as My Downloads
        // reads them.
        assertEquals("Morning Road", albums.get(0).getName());
        assertEquals("First Light", new OfflineSongRepository().getAlbumSongs(50, 0, albums.get(0)).blockingFirst().get(0).getName());
        assertEquals("Blue Window", new OfflineSongRepository().getElementsOfflineSongs(50, 0).blockingFirst().get(0).getName());
        assertEquals("Top Hits", new OfflinePlaylistRepository().getElements(50, 0).blockingFirst().get(0).getName());

        // the next start goes straight to the home page: the onboarding stays seen
        StartJobs.close(host);
        host = new AppHost().launch();
        // Either screen ends the wait, so a repeated onboarding fails on the message below instead
        // of timing out.
        await(host, () -> host.isOn(MarketingActivity.class) || host.isOn(CoreActivity.class) && !host.fragments().isEmpty(), "the next start");
        assertTrue("no onboarding again, but " + host.current(), host.isOn(CoreActivity.class));
    }
}
