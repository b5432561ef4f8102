/*
 * Robolectric tests that drive the app through a host object and check logout, the settings
 * screens, the push-off switch, incoming push messages and the tutorial dialogs. Each test builds
 * `host`, mostly signed in, acts on the screens, then polls with await until a condition holds;
 * tearDown closes whatever host the field holds at the end. The private helpers share that field:
 * shown and awaitShown look up the host's current fragments, tapRow and tap feed input into views,
 * and registered and pushOpened scan the calls the stub server recorded. A push message is
 * simulated by starting the messaging service with an intent that carries the message's data.
 */
package il.co.calvano.musix.UI;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import il.co.calvano.musix.UI.push.FcmIntentService;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.settings.SettingsFragment;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.SpaceAboutFragment;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.VersionAboutFragment;
import il.co.calvano.musix.UI.tutorials.TutorialDialog;
import stubserver.StubServer;

import static il.co.calvano.musix.UI.StartJobs.app;
import static il.co.calvano.musix.UI.StartJobs.await;
import static il.co.calvano.musix.UI.StartJobs.awaitHome;
import static il.co.calvano.musix.UI.StartJobs.click;
import static il.co.calvano.musix.UI.StartJobs.openDrawer;
import static il.co.calvano.musix.UI.StartJobs.pass;
import static il.co.calvano.musix.UI.StartJobs.popupButton;
import static il.co.calvano.musix.UI.StartJobs.popupShows;
import static il.co.calvano.musix.UI.StartJobs.server;
import static il.co.calvano.musix.UI.StartJobs.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logout, the settings screens, push messages and the
 * tutorials.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest {

    /**
     * Set by each test and handed to StartJobs.close in tearDown, so a test that switches hosts
     * must store the new one here.
     */
    private AppHost host;

    @After
    public void tearDown() {
        StartJobs.close(host);
    }

    /**
     * The app's private preferences file holding sign-in state; the tests read userToken, user_id
     * and push_preference from it.
     */
    private static SharedPreferences mainSettings() {
        return app().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
    }

    /**
     * Returns the first of the host's fragments that is an instance of the type, subclasses
     * included, or null when none is.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : host.fragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * A fragment can be attached before its view exists, so the wait needs both. The extra 200 ms
     * lets the screen finish pending work, and the fragment is looked up again because the one
     * seen during the wait is not kept.
     */
    private <T extends Fragment> T awaitShown(Class<T> type) {
        await(host, () -> shown(type) != null && shown(type).getView() != null, type.getSimpleName());
        host.runFor(200);
        return shown(type);
    }

    /**
     * Settings is reached the way a user reaches it: open the side menu, tap the item, then wait
     * for its fragment to have a view.
     */
    private SettingsFragment openSettings() {
        openDrawer(host);
        tapMenu(host, "Settings");
        return awaitShown(SettingsFragment.class);
    }

    /** Taps the list row showing the text. */
    private void tapRow(Fragment fragment, int listId, String text) {
        // Only rows the RecyclerView has laid out are its children, so a row scrolled out of view
        // is not found and the search ends in the AssertionError below.
        RecyclerView list = fragment.getView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains(text)) {
                // Only the first matching row is clicked; the 300 ms run lets the screen or popup
                // it opens appear before the caller checks.
                row.performClick();
                host.runFor(300);
                return;
            }
        }
        throw new AssertionError("No row " + text + " in " + AppHost.texts(list));
    }

    /** Whether this device's push token was registered for the push customer id. */
    private static boolean registered(String customerId) {
        // A registration counts only when all three fields match: the given customer id, the fixed
        // HW value and this device's current Firebase token.
        for (Map<String, String> call : server().getPushRegistrations()) {
            if (customerId.equals(call.get("Customer_User_id")) && "5f3a9c0d1e2b4a67".equals(call.get("HW"))
                    && FirebaseInstanceId.getInstance().getToken().equals(call.get("Device_Token"))) return true;
        }
        return false;
    }

    private static boolean pushOpened(String campaignId) {
        // Stops at the first recorded opening with this campaign id and reports whether it was
        // made for push-u100; later openings of the same campaign are not examined.
        for (Map<String, String> call : server().getPushOpenings()) {
            if (campaignId.equals(call.get("campaign_id"))) return "push-u100".equals(call.get("Customer_User_id"));
        }
        return false;
    }

    /** A push message arrives: the messaging service is started with the message's data. */
    private static void receive(String... keysAndValues) {
        // Arguments alternate key and value, so ("param1", "inapp") becomes the extra
        // param1=inapp; an odd count reads past the end of the array.
        Intent message = new Intent(app(), FcmIntentService.class);
        for (int i = 0; i < keysAndValues.length; i += 2) message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // The service is created and given one start command with start id 1, the way the system
        // delivers a message to it.
        Robolectric.buildService(FcmIntentService.class, message).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        // The tests take the last entry of this list as the notification of the newest message.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Dialog tutorial() {
        // Only the latest dialog is checked, so an older tutorial still showing under a newer
        // dialog of another kind yields null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TutorialDialog && dialog.isShowing() ? dialog : null;
    }

    // ---- logout -----------------------------------------------------------------------------

    @Test
    public void logoutFromSettingsAsksThenReturnsToTheStart() throws Exception {
        // A password sign-in is used here because, as the next test shows, after a sign-in by
        // token the logout button is hidden.
        host = StartJobs.signedInByPassword("dana@example.com", "secret1");
        SettingsFragment settings = openSettings();
        View logout = settings.getView().findViewById(R.id.settings_log_out_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // The first round answers the question with the negative button and checks the main screen
        // stays; the second round confirms.
        await(host, () -> popupShows("Do you want to log out?"), "popup 2583");
        popupButton(false);
        host.runFor(200);
        assertTrue("Cancel stays", host.isOn(CoreActivity.class));

        // The button is found again through the current activity instead of reusing the earlier
        // view reference.
        click(host.current(), R.id.settings_log_out_btn);
        await(host, () -> popupShows("Do you want to log out?"), "popup 2583");
        popupButton(true);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "a new start on the password screen");
        // Signing out drops the token but keeps user_id, so u100 is still stored when the new
        // start reaches the password screen.
        assertNull("signed out", mainSettings().getString("userToken", null));
        assertEquals("the user id stays for the next sign-in", "u100", mainSettings().getString("user_id", null));
    }

    // ---- settings ---------------------------------------------------------------------------

    @Test
    public void settingsShowTermsAboutStorageAndPushSwitch() throws Exception {
        // AppHost.signedIn starts with a stored token, which is why the logout button is expected
        // to be GONE below.
        host = AppHost.signedIn();
        SettingsFragment settings = openSettings();
        List<String> rows = AppHost.texts(settings.getView().findViewById(R.id.settings_list));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(
                "General", "Terms of use", "About", "Storage", "Account", "Notifications")));
        assertEquals("no logout after a sign-in by token", View.GONE,
                settings.getView().findViewById(R.id.settings_log_out_btn).getVisibility());

        tapRow(settings, R.id.settings_list, "Terms of use");
        await(host, () -> popupShows("By signing in you accept the terms of use."), "popup 2325 (PCL account)");
        popupButton(true);

        tapRow(settings, R.id.settings_list, "About");
        VersionAboutFragment about = awaitShown(VersionAboutFragment.class);
        List<String> texts = AppHost.texts(about.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Current version", "6.1.020 (601020)",
                "support@app.example", "Company & Partner")));
        // Each sub-screen is left with onBackPressed and the settings fragment is looked up
        // afresh, since the earlier reference may no longer be the one shown.
        host.current().onBackPressed();
        settings = awaitShown(SettingsFragment.class);

        tapRow(settings, R.id.settings_list, "Storage");
        SpaceAboutFragment storage = awaitShown(SpaceAboutFragment.class);
        texts = AppHost.texts(storage.getView());
        assertTrue(texts.toString(), texts.contains("Storage") && texts.contains("50%"));
        SeekBar allowed = storage.getView().findViewById(R.id.space_about_second_value);
        // Tapping at four fifths of the bar's width moves the thumb there; if the bar runs 0 to
        // 100 that is about 80, so the check asks only for more than 60 and for the stored value
        // to equal the bar's progress.
        tap(allowed, allowed.getWidth() * 4 / 5, allowed.getHeight() / 2);
        // The fallback of 50 matches the 50% the screen showed before the tap.
        int chosen = app().getSharedPreferences("storageSettings", Context.MODE_PRIVATE).getInt("allowed_percentage_internal", 50);
        assertTrue("the percentage dragged to: " + chosen, chosen > 60 && chosen == allowed.getProgress());
        assertTrue(AppHost.texts(storage.getView()).contains(chosen + "%"));
        host.current().onBackPressed();
        settings = awaitShown(SettingsFragment.class);

        // Push off: the switch stores it, and a message that arrives then is dropped.
        Switch push = settings.getView().findViewById(R.id.push_setting_switch);
        assertTrue(push.isChecked());
        // tap sends real touch events rather than calling performClick, so the switch toggles as
        // it would under a finger.
        tap(push);
        assertFalse(push.isChecked());
        assertFalse(mainSettings().getBoolean("push_preference", true));
        int before = notifications().size();
        // Same message shape as the push test below; with push off no dialog opens and the
        // notification count stays as it was.
        receive("param1", "inapp", "param2", "album", "param4", "101", "campaign_id", "c-off", "messageText", "Muted");
        host.runFor(300);
        assertTrue(host.isOn(CoreActivity.class));
        assertEquals(before, notifications().size());
    }

    /** A finger down and up on the view. */
    private void tap(View view) {
        // 5, 5 lands inside the top-left corner of any view larger than that.
        tap(view, 5, 5);
    }

    private void tap(View view, float x, float y) {
        // Both events share the same down time and point, and the up follows 50 ms later, so the
        // pair reads as a tap rather than a drag; 200 ms then pass for the result to settle.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.runFor(200);
    }

    @Test
    public void externalStorageSwitchKeepsItsStateWhenReopened() throws Exception {
        host = AppHost.signedIn();
        SettingsFragment settings = openSettings();
        tapRow(settings, R.id.settings_list, "Storage");
        SpaceAboutFragment storage = awaitShown(SpaceAboutFragment.class);
        // Starts from the first space_about_switch in the screen's view tree; the loop then
        // replaces it with the last visible switch among the list rows, the external row, since
        // other rows keep theirs hidden.
        SwitchCompat external = storage.getView().findViewById(R.id.space_about_switch);
        RecyclerView list = storage.getView().findViewById(R.id.catalog_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchCompat candidate = list.getChildAt(i).findViewById(R.id.space_about_switch);
            if (candidate.getVisibility() == View.VISIBLE) external = candidate;
        }
        assertEquals("the external row", View.VISIBLE, external.getVisibility());
        assertFalse("internal storage is the default", external.isChecked());

        // performClick toggles the SwitchCompat directly; the choice must survive leaving Storage
        // and opening it again, which builds new rows.
        external.performClick();
        assertTrue(external.isChecked());
        host.current().onBackPressed();
        settings = awaitShown(SettingsFragment.class);
        tapRow(settings, R.id.settings_list, "Storage");
        storage = awaitShown(SpaceAboutFragment.class);
        list = storage.getView().findViewById(R.id.catalog_list);
        boolean shownOn = false;
        // As above, the last visible switch decides; if none is visible shownOn stays false and
        // the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchCompat candidate = list.getChildAt(i).findViewById(R.id.space_about_switch);
            if (candidate.getVisibility() == View.VISIBLE) shownOn = candidate.isChecked();
        }
        assertTrue("the switch shows what was chosen", shownOn);
    }

    // ---- push -------------------------------------------------------------------------------

    @Test
    public void pushRegistersAndAMessageShowsADialogThatOpensTheAlbum() throws Exception {
        host = AppHost.signedIn();
        // Registration happens by itself after sign-in, so the test waits for the stub server to
        // record it before any message arrives.
        await(host, () -> registered("push-u100"), "the registration with the push server");

        // param2 names the item type and param4 its id; with a screen on, the message opens
        // DialogThemeActivity and also posts a notification with the same text.
        receive("param1", "inapp", "param2", "album", "param4", "101", "campaign_id", "c-101", "messageText", "New album");
        await(host, () -> host.isOn(DialogThemeActivity.class), "the push dialog");
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("New album"));
        assertEquals("New album", shadowOf(notifications().get(notifications().size() - 1)).getContentText());

        // The dialog's right button opens the item: album 101 shows in the main activity and the
        // opening of c-101 is reported.
        click(host.current(), R.id.right_popup_dialog_button);
        await(host, () -> host.isOn(CoreActivity.class) && shown(AlbumFragment.class) != null, "the album page");
        await(host, () -> pushOpened("c-101"), "the opening reported");
    }

    @Test
    public void notificationTappedWhileTheAppIsClosedSignsInAndOpensThePlaylist() throws Exception {
        // Builds a signed-in state with no activity running: server and permissions ready,
        // onboarding marked as seen and a token stored for u100.
        server();
        AppHost.grantPermissions();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        mainSettings().edit().putString("userToken", StubServer.userTokenOf("u100")).commit();

        receive("param1", "inapp", "param2", "playlist", "param4", "201", "campaign_id", "c-201", "messageText", "Top Hits");
        // With no screen running the message only posts its notification; peek checks the
        // started-activity queue without taking from it.
        assertNull("no dialog without a screen on", shadowOf(app()).peekNextStartedActivity());
        Notification notification = notifications().get(notifications().size() - 1);
        assertEquals("Top Hits", shadowOf(notification).getContentText());

        // Sending the notification's PendingIntent stands for the user's tap; a fresh AppHost then
        // follows the start from the splash to home and on to playlist 201.
        notification.contentIntent.send();
        host = new AppHost();
        awaitHome(host);
        await(host, () -> shown(PlaylistFragment.class) != null, "the playlist page");
        await(host, () -> pushOpened("c-201"), "the opening reported");
    }

    @Test
    public void messageWithoutItemIdOpensNothingAndCountsTheOpening() throws Exception {
        host = AppHost.signedIn();
        // No param4 here, so the dialog's button returns to the main screen on PromotionsFragment,
        // the home page, with no album opened, yet the opening is still reported.
        receive("param1", "inapp", "param2", "album", "campaign_id", "c-none", "messageText", "Something new");
        await(host, () -> host.isOn(DialogThemeActivity.class), "the push dialog");
        click(host.current(), R.id.right_popup_dialog_button);
        await(host, () -> host.isOn(CoreActivity.class), "back on the app");
        host.runFor(300);
        assertNotNull(shown(PromotionsFragment.class));
        assertNull(shown(AlbumFragment.class));
        await(host, () -> pushOpened("c-none"), "the opening reported");
    }

    // ---- tutorials --------------------------------------------------------------------------

    @Test
    public void tutorialsShowOnceAndSkipAllStopsTheRest() throws Exception {
        host = AppHost.signedIn();
        openDrawer(host);
        // Time is let pass so the side menu's tutorial dialog can appear before it is checked.
        pass(host, 100);
        assertNotNull("the side menu tutorial", tutorial());
        // Close dismisses only this tutorial; close-all on the radio tutorial then sets
        // tutorial_skip_all_flag, so afterwards neither the already seen side menu tutorial nor
        // the Songs one shows.
        tutorial().findViewById(R.id.tutorial_close_button).performClick();
        assertNull(tutorial());

        tapMenu(host, "Radio");
        pass(host, 500);
        assertNotNull("the radio tutorial", tutorial());
        tutorial().findViewById(R.id.tutorial_close_all_button).performClick();
        assertNull(tutorial());

        openDrawer(host);
        pass(host, 100);
        assertNull("the side menu tutorial shows once", tutorial());
        tapMenu(host, "Songs");
        pass(host, 500);
        assertNull("no tutorial after skip all", tutorial());
        assertTrue(app().getSharedPreferences("TutorialPreference", Context.MODE_PRIVATE)
                .getBoolean("tutorial_skip_all_flag", false));
    }
}
