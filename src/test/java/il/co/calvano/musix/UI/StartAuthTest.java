package il.co.calvano.musix.UI;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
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

import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import il.co.calvano.musix.UI.screens.marketing.MarketingActivity;
import il.co.calvano.musix.UI.screens.otp.enterPhone.EnterPhoneActivity;
import il.co.calvano.musix.UI.screens.otp.enterSms.EnterSmsActivity;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.recoverScreen.RecoverPasswordActivity;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;
import stubserver.StubServer;

import static il.co.calvano.musix.UI.StartJobs.app;
import static il.co.calvano.musix.UI.StartJobs.await;
import static il.co.calvano.musix.UI.StartJobs.awaitHome;
import static il.co.calvano.musix.UI.StartJobs.click;
import static il.co.calvano.musix.UI.StartJobs.popup;
import static il.co.calvano.musix.UI.StartJobs.popupButton;
import static il.co.calvano.musix.UI.StartJobs.popupShows;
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
 * Jobs A1 to A8 of shared/JOBS.md: the start, onboarding, permissions, forced upgrade, password,
 * recovery and OTP sign-in, and the offline start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartJobs.FreshApp.class)
public class StartAuthTest {

    private AppHost host;

    @After
    public void tearDown() {
        StartJobs.close(host);
    }

    private static SharedPreferences mainSettings() {
        return app().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
    }

    private static int requestCount() throws Exception {
        return AppHost.server().getRequests().size();
    }

    private static List<String> requestsSince(int from) throws Exception {
        List<String> all = AppHost.server().getRequests();
        return all.subList(from, all.size());
    }

    private static boolean requested(int from, String path) throws Exception {
        for (String request : requestsSince(from)) {
            if (request.contains(path)) return true;
        }
        return false;
    }

    /** The login events (statistics) sent for a user since the given count of events. */
    private static boolean loginEventSent(int from, String userId, int eventTypeId) throws Exception {
        List<JsonObject> events = AppHost.server().getStatistics();
        for (JsonObject event : events.subList(from, events.size())) {
            if (event.get("EventTypeId").getAsInt() == eventTypeId && userId.equals(event.get("UserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    // ---- A1 ---------------------------------------------------------------------------------

    @Test
    public void a1SignedInStartRunsPreparationsAndSignInThenOpensHome() throws Exception {
        int from = requestCount();
        host = AppHost.signedIn();

        assertTrue(host.fragments().get(0) instanceof PromotionsFragment);
        String[] order = {"GET /v2/ ", "/api/system-messages", "/api/all", "/VersionCheck", "/Auth2User", "/Account/LogOn", "/api/root"};
        int at = 0;
        for (String request : requestsSince(from)) {
            if (at < order.length && request.contains(order[at].trim())) at++;
        }
        assertEquals("requests in order " + requestsSince(from), order.length, at);
        assertEquals("u100", mainSettings().getString("user_id", null));
        assertTrue(Long.parseLong(mainSettings().getString("last_known_date", "0")) > System.currentTimeMillis() - 60000);
    }

    // ---- A2 ---------------------------------------------------------------------------------

    @Test
    public void a2OnboardingNextToTheEndThenCloseOnASecondRun() throws Exception {
        AppHost.server();
        AppHost.grantPermissions();
        host = new AppHost().launch();
        await(host, () -> host.isOn(MarketingActivity.class), "the onboarding");
        ViewPager pager = host.current().findViewById(R.id.pager_marketing);
        assertEquals(2, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        assertEquals(1, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        assertEquals(0, pager.getCurrentItem());
        click(host.current(), R.id.butt_next_step);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the start after the onboarding");

        // Onboarding shows once; once more after its mark is gone, where Close leaves it at once.
        StartJobs.close(host);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("isMarketingShowed").commit();
        host = new AppHost().launch();
        await(host, () -> host.isOn(MarketingActivity.class), "the onboarding");
        click(host.current(), R.id.butt_close_marketing);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the start after Close");
    }

    // ---- A3 ---------------------------------------------------------------------------------

    @Test
    public void a3DeniedPhonePermissionShowsThePopupAndNotNowExits() throws Exception {
        AppHost.trapExit();
        AppHost.server();
        AppHost.grantPermissions();
        shadowOf(app())
                .denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        int from = requestCount();
        host = new AppHost().launch();
        host.runFor(200);

        Activity splash = host.current();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the missing permission is requested", request);
        assertEquals(Manifest.permission.READ_PHONE_STATE, String.join(",", request.requestedPermissions));
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        host.runFor(200);

        assertTrue(popupShows(app().getString(R.string.phone_permission)));
        assertTrue(popupShows(app().getString(R.string.not_now)));
        assertTrue(popupShows(app().getString(R.string.app_settings)));
        assertFalse("no preparation starts", requested(from, "GET /v2/"));
        try {
            popupButton(true);
            fail("Not now ends the app");
        } catch (AppHost.ExitTrapped exit) {
            assertEquals(0, exit.status);
        }
    }

    // ---- A4 ---------------------------------------------------------------------------------

    @Test
    public void a4ForcedUpgradeShowsPopup3583AndStopsTheStart() throws Exception {
        StubServer server = AppHost.server();
        server.setMinVersion(601021);
        try {
            AppHost.grantPermissions();
            PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
            mainSettings().edit().putString("userToken", StubServer.userTokenOf("u100")).commit();
            int from = requestCount();
            host = new AppHost().launch();
            await(host, () -> popupShows("A new version is required"), "popup 3583");
            host.runFor(500);

            assertTrue(host.isOn(SplashActivity.class));
            assertTrue(requested(from, "/VersionCheck"));
            assertFalse("no sign-in after a forced upgrade", requested(from, "/Auth2User"));
            popupButton(true);
            Intent store = shadowOf(app()).peekNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://store.example/app", store.getDataString());
        } finally {
            server.setMinVersion(601000); // data.json's MinVersion
        }
    }

    // ---- A5 ---------------------------------------------------------------------------------

    @Test
    public void a5PasswordLoginChecksEmptyAndWrongInputThenSignsIn() throws Exception {
        host = signedOut();
        int from = requestCount();
        int events = AppHost.server().getStatistics().size();

        click(host.current(), R.id.btn_auth);
        host.runFor(300);
        assertNull("an empty form shows nothing", popup());
        assertFalse("an empty form sends nothing", requested(from, "/GetTokenByUserPassword"));

        signIn(host, "dana@example.com", "wrong");
        await(host, () -> popupShows("The e-mail or password is wrong."), "popup 5209");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));

        signIn(host, "dana@example.com", "secret1");
        awaitHome(host);
        assertEquals("u100", mainSettings().getString("user_id", null));
        await(host, () -> {
            try {
                return loginEventSent(events, "u100", 24);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "the password login event");
    }

    @Test
    public void a5BlockedUserAndTrialOverGetTheirPopupsAndStayOnThePasswordScreen() throws Exception {
        host = signedOut();

        signIn(host, "blocked@example.com", "secret2");
        await(host, () -> popupShows("Your account is blocked."), "popup 2290");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));
        assertNull("the loading screen is closed", popup());

        signIn(host, "trial@example.com", "secret3");
        await(host, () -> popupShows("Your trial period is over."), "popup 2291");
        popupButton(true);
        host.runFor(200);
        assertTrue(host.isOn(AuthPasswordActivity.class));
        assertNull("the loading screen is closed", popup());
        assertNull("neither got a token", mainSettings().getString("userToken", null));
    }

    // ---- A6 ---------------------------------------------------------------------------------

    @Test
    public void a6RecoveryChecksTheAddressAndConfirmsTheMail() throws Exception {
        host = signedOut();
        click(host.current(), R.id.btn_recover);
        await(host, () -> host.isOn(RecoverPasswordActivity.class), "the recovery screen");
        int from = requestCount();

        click(host.current(), R.id.confirm_recover);
        host.runFor(300);
        assertFalse("an empty address sends nothing", requested(from, "/ResetPassword"));

        type(host.current(), R.id.email_edit_text, "nobody@example.com");
        click(host.current(), R.id.confirm_recover);
        await(host, () -> text(R.id.validation_msg).equals("No account uses this e-mail address."), "the inline refusal");
        assertNull(popup());

        type(host.current(), R.id.email_edit_text, "dana@example.com");
        click(host.current(), R.id.confirm_recover);
        await(host, () -> popupShows("We sent you an e-mail"), "popup 2294");
        assertEquals("", text(R.id.validation_msg));
        popupButton(true);

        click(host.current(), R.id.recovery_back_button);
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the password screen again");
    }

    // ---- A7 ---------------------------------------------------------------------------------

    @Test
    public void a7OtpSignUpWithAWrongCodeAndAResend() throws Exception {
        host = signedOut();
        int events = AppHost.server().getStatistics().size();
        signIn(host, "phone@example.com", "secret4");
        await(host, () -> host.isOn(EnterPhoneActivity.class), "the phone screen");

        type(host.current(), R.id.main_phone_text, "0521234567");
        click(host.current(), R.id.otp_button);
        await(host, () -> host.isOn(EnterSmsActivity.class), "the code screen");
        String first = AppHost.server().getLastOtp("0521234567");
        assertNotNull(first);

        type(host.current(), R.id.main_otp_text, first.equals("000000") ? "000001" : "000000");
        click(host.current(), R.id.otp_button);
        await(host, () -> popupShows("The code you entered is wrong."), "popup 2292");
        popupButton(true);

        click(host.current(), R.id.pcl_reset);
        await(host, () -> {
            try {
                return !first.equals(AppHost.server().getLastOtp("0521234567"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "a new code");
        host.runFor(200);
        assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());

        type(host.current(), R.id.main_otp_text, AppHost.server().getLastOtp("0521234567"));
        click(host.current(), R.id.otp_button);
        awaitHome(host);
        assertEquals("u400", mainSettings().getString("user_id", null));
        await(host, () -> {
            try {
                return loginEventSent(events, "u400", 58);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "the OTP login event");
    }

    @Test
    public void a7OtpRefusesBadAndUnknownNumbersAndShows2289WhenSignInIsDown() throws Exception {
        host = signedOut();
        signIn(host, "newphone@example.com", "secret5");
        await(host, () -> host.isOn(EnterPhoneActivity.class), "the phone screen");
        int from = requestCount();

        type(host.current(), R.id.main_phone_text, "052765432");
        click(host.current(), R.id.otp_button);
        assertEquals(app().getString(R.string.otp_validation_message), text(R.id.error_msg));
        assertFalse("a bad number sends nothing", requested(from, "/SendOTP"));

        type(host.current(), R.id.main_phone_text, "0529999999");
        click(host.current(), R.id.otp_button);
        await(host, () -> popupShows("No subscriber uses this phone number."), "popup 2293");
        popupButton(true);
        assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());

        type(host.current(), R.id.main_phone_text, "0527654321");
        click(host.current(), R.id.otp_button);
        await(host, () -> host.isOn(EnterSmsActivity.class), "the code screen");

        // Auth2User is tried four times, 5 s apart, then popup 2289 replaces the progress bar.
        AppHost.server().setUnavailable("Auth2User", true);
        try {
            type(host.current(), R.id.main_otp_text, AppHost.server().getLastOtp("0527654321"));
            click(host.current(), R.id.otp_button);
            await(host, () -> popupShows("We could not sign you in."), "popup 2289", 40000);
            assertTrue(host.isOn(EnterSmsActivity.class));
            assertEquals(View.GONE, host.current().findViewById(R.id.progressBar).getVisibility());
            host.runFor(300);
        } finally {
            AppHost.server().setUnavailable("Auth2User", false);
        }
    }

    @Test
    public void a5LogOnFailureOnThePasswordScreenRestartsFromTheSplash() throws Exception {
        host = signedOut();
        Activity first = host.current();
        AppHost.server().setUnavailable("LogOn", true);
        try {
            signIn(host, "dana@example.com", "secret1");
            await(host, () -> host.isOn(AuthPasswordActivity.class) && host.current() != first,
                    "a new start ending on the password screen");
            assertTrue(first.isDestroyed());
            assertNull("no loading screen is left", popup());
            assertNull("the token is dropped", mainSettings().getString("userToken", null));
        } finally {
            AppHost.server().setUnavailable("LogOn", false);
        }
    }

    // ---- A8 ---------------------------------------------------------------------------------

    private static boolean rootUrlsRequested(int from) throws Exception {
        for (String request : requestsSince(from)) {
            if (request.equals("GET /v2/")) return true;
        }
        return false;
    }

    @Test
    public void a8OfflineStartWithinTheAllowedDaysOpensHome() throws Exception {
        host = AppHost.signedIn();
        StartJobs.close(host);
        assertEquals(7, mainSettings().getInt("numb_days_offline", 0));

        StartJobs.goOffline();
        int from = requestCount();
        host = new AppHost().launch();
        awaitHome(host);
        assertFalse("no preparations offline", rootUrlsRequested(from));
        assertFalse("no sign-in offline", requested(from, "/Auth2User"));
    }

    @Test
    public void a8OfflineStartNeverSignedInOrPastTheAllowedDaysShowsPopup2564AndExits() throws Exception {
        AppHost.trapExit();
        AppHost.server();
        AppHost.grantPermissions();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        StartJobs.goOffline();
        host = new AppHost().launch();
        await(host, () -> popupShows("Connect to the internet to keep using the app."), "popup 2564 with no last date");
        StartJobs.close(host);

        StartJobs.goOnline();
        host = AppHost.signedIn();
        StartJobs.close(host);
        long eightDays = 8L * 24 * 60 * 60 * 1000;
        mainSettings().edit().putString("last_known_date", String.valueOf(System.currentTimeMillis() - eightDays)).commit();
        StartJobs.goOffline();
        host = new AppHost().launch();
        await(host, () -> popupShows("Connect to the internet to keep using the app."), "popup 2564 after 8 days");
        assertTrue(host.isOn(SplashActivity.class));
        try {
            popupButton(true);
            fail("Exit ends the app");
        } catch (AppHost.ExitTrapped exit) {
            assertEquals(0, exit.status);
        }
    }
}
