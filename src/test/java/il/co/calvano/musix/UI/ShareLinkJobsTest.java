/*
 * Robolectric tests for sharing an album from its menu and for opening the app from links. The
 * share tests install fake apps that accept an image by ACTION_SEND, open album 101's menu, read
 * the package names in the chooser dialog, pick one, and capture the intent the app starts without
 * running that activity. The link tests start DeepLinkActivity with a VIEW intent and wait for the
 * main screen to show the right page and for the stub server to receive the item's request,
 * counting requests from a mark taken before the start. Most waiting and screen helpers come from
 * MenuJobs, and MenuJobs.endProcess runs after every test.
 */
package il.co.calvano.musix.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.player.PlayerFragment;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.share.DeepLinkActivity;
import stubserver.StubServer;

import static il.co.calvano.musix.UI.MenuJobs.await;
import static il.co.calvano.musix.UI.MenuJobs.awaitRequest;
import static il.co.calvano.musix.UI.MenuJobs.choose;
import static il.co.calvano.musix.UI.MenuJobs.menu;
import static il.co.calvano.musix.UI.MenuJobs.open;
import static il.co.calvano.musix.UI.MenuJobs.page;
import static il.co.calvano.musix.UI.MenuJobs.requestCount;
import static il.co.calvano.musix.UI.MenuJobs.screen;
import static il.co.calvano.musix.UI.MenuJobs.tick;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing an item from its menu (a Branch link, the Facebook share dialog, or a send intent
 * carrying the image); opening a shared link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkJobsTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void endProcess() {
        MenuJobs.endProcess();
    }

    @Test
    public void shareSendsTheLinkAndTheImage() throws Exception {
        // Three apps accept images, but the chooser is expected to list only the first two, so the
        // set comparison checks both what is listed and what is left out, ignoring order.
        install("com.whatsapp", "com.whatsapp.ContactPicker", "WhatsApp");
        install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", "Facebook");
        install("com.example.notes", "com.example.notes.Share", "Notes");
        AppHost host = MenuJobs.signedIn();
        AlertDialog dialog = shareAlbum(host);
        assertEquals(new HashSet<>(asList("com.whatsapp", "com.facebook.katana")), new HashSet<>(packages(dialog)));

        pick(dialog, "com.whatsapp");
        // awaitStarted takes the intent off Robolectric's queue of started activities, so
        // WhatsApp's screen is never run.
        Intent sent = awaitStarted(host);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertEquals("image/*", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The app link sits inside the base64 data parameter of Branch's long link; that data is
        // JSON, hence the escaped slashes in the expected text.
        assertTrue(text, text.contains("Morning Road"));
        // Branch's server can't be reached, so the link is Branch's long one, carrying the app's.
        assertTrue(text, branchData(text).contains("musix:\\/\\/open\\/#\\/Album\\/101"));
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is passed through the app's content provider; the test reads the matching file
        // in the external cache directory by the URI's last path segment.
        assertEquals("il.co.calvano.musix.UI.provider", image.getAuthority());
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), image.getLastPathSegment());
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to
            // 3 are compared, and read must return all 4 bytes.
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void shareToFacebookOpensItsShareDialog() throws Exception {
        install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", "Facebook");
        AppHost host = MenuJobs.signedIn();
        pick(shareAlbum(host), "com.facebook.katana");
        Intent dialog = awaitStarted(host);
        // For Facebook the app starts the Facebook SDK's own activity rather than a send intent to
        // the Facebook app; the shared link sits in the params bundle of the method arguments.
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        Bundle share = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertTrue(branchData(share.getString("link")).contains("musix:\\/\\/open\\/#\\/Album\\/101"));
    }

    @Test
    public void linkOpensTheItemScreen() throws Exception {
        // The app isn't running: the link starts it through the splash, signed in as before.
        CoreActivity.sActivity = null;
        // Recreates what an earlier run leaves behind: server, permissions, onboarding seen and a
        // stored token, so the splash signs in without the password screen.
        AppHost.server();
        AppHost.grantPermissions();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isMarketingShowed", true).commit();
        context.getSharedPreferences("mainSettings", Context.MODE_PRIVATE).edit()
                .putString("userToken", StubServer.userTokenOf("u100")).commit();
        AppHost host = MenuJobs.track(new AppHost());
        // Requests from before this mark are ignored by awaitRequest, so traffic from the sign-in
        // cannot satisfy the check.
        int since = requestCount();
        host.start(link("musix://open/#/Album/103"));
        await(host, "the album page", () -> host.isOn(CoreActivity.class) && page(host) instanceof AlbumFragment);
        // The id after Album/ in the link's fragment, 103, becomes the request's request.id.
        awaitRequest(host, since, "GET /v2/catalog/api/album?request.id=103");
        await(host, "the album's songs", () -> MenuJobs.text(MenuJobs.content(host), "Snowfall") != null);
    }

    @Test
    public void linkWithATrailingSlashAndASlashInItsQueryOpensItsAlbum() throws Exception {
        AppHost host = MenuJobs.signedIn();
        int since = requestCount();
        // Both the slash after the id and the query, which holds a slash of its own, must be
        // ignored so the id still reads 103.
        host.start(link("musix://open/#/Album/103/?ref=home/share"));
        await(host, "the album page", () -> host.isOn(CoreActivity.class) && page(host) instanceof AlbumFragment);
        awaitRequest(host, since, "GET /v2/catalog/api/album?request.id=103");
        await(host, "the album's songs", () -> MenuJobs.text(MenuJobs.content(host), "Snowfall") != null);
    }

    @Test
    public void branchLinkToASongOpensThePlayer() throws Exception {
        AppHost host = MenuJobs.signedIn();
        int since = requestCount();
        // A Branch link reaches the app as its own link with Branch's click id.
        host.start(link("musix://open/#/Song/1004?link_click_id=987654321"));
        await(host, "the player", () -> host.isOn(CoreActivity.class) && page(host) instanceof PlayerFragment);
        // The player fetches the song by its id through the search.
        awaitRequest(host, since, "GET /v2/search/?request.paramType=0&request.type=0&request.term=1004");
        // runPlayerService is called on every poll so the player service can load the song before
        // the title is looked for.
        await(host, "the song in the player", () -> {
            MenuJobs.runPlayerService();
            return MenuJobs.text(screen(host), "City Nights") != null;
        });
    }

    @Test
    public void linksWithANonNumericIdOrAnUnknownTypeOpenTheHomePage() throws Exception {
        AppHost host = MenuJobs.signedIn();
        Activity first = host.current();
        host.start(link("musix://open/#/Album/abc"));
        // The new activity is compared by identity with the one before the link, so the check
        // cannot pass on the screen that was already showing.
        await(host, "a new main screen", () -> host.isOn(CoreActivity.class) && host.current() != first && page(host) != null);
        assertTrue(String.valueOf(page(host)), page(host) instanceof PromotionsFragment);

        // The type of the link before doesn't carry over to one of a type the app doesn't know.
        Activity second = host.current();
        host.start(link("musix://open/#/Video/102"));
        await(host, "a new main screen", () -> host.isOn(CoreActivity.class) && host.current() != second && page(host) != null);
        assertTrue(String.valueOf(page(host)), page(host) instanceof PromotionsFragment);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The intent with which the system opens a link in the app. */
    private static Intent link(String uri) {
        // setClass makes the intent explicit, so it reaches DeepLinkActivity without resolution;
        // BROWSABLE is the category a browser adds when it opens a link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
    }

    /** Opens album 101 from the home page and shares it from its header menu. */
    private static AlertDialog shareAlbum(AppHost host) {
        // Morning Road is album 101's title on the home page; the share dialog is taken as the
        // latest AlertDialog once it is showing.
        open(host, "Morning Road");
        await(host, "the album header", () -> screen(host).findViewById(R.id.more_btn) != null);
        screen(host).findViewById(R.id.more_btn).performClick();
        choose(host, menu(host), "Share");
        await(host, "the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The data of a Branch long link in the text, decoded. */
    private static String branchData(String text) throws Exception {
        String link = text.substring(text.indexOf("https://"));
        String data = Uri.parse(link.trim()).getQueryParameter("data");
        return new String(Base64.getDecoder().decode(data), "UTF-8");
    }

    /** An app on the phone that takes an image to share. */
    private static void install(String packageName, String activityName, String label) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.processName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName component = new ComponentName(packageName, activityName);
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The checked exception of addDataType is rethrown unchecked so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private static List<String> packages(AlertDialog dialog) {
        List<String> packages = new ArrayList<>();
        ListView list = dialog.getListView();
        // Every adapter item is cast to ResolveInfo, so the dialog's list must be an adapter of
        // resolved activities.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            packages.add(((ResolveInfo) list.getAdapter().getItem(i)).activityInfo.packageName);
        }
        return packages;
    }

    /** Taps the dialog's row of the app. */
    private static void pick(AlertDialog dialog, String packageName) {
        // position is the row's adapter index, -1 for an absent package; getChildAt uses it as a
        // child index too, which lines up only while the list's rows are laid out from its first
        // item.
        int position = packages(dialog).indexOf(packageName);
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Waits, with time passing, for the app to start an activity, and returns its intent without
     * starting it: another app's screen, or the Facebook SDK's web dialog, which needs the network.
     */
    private static Intent awaitStarted(AppHost host) {
        // Wall-clock deadline of 15 s; each round first advances the app with tick(100) and then
        // checks the queue, so work posted by the pick can run before the intent is looked for.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            tick(100);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
        }
        throw new AssertionError("No activity started; on screen: " + host.current());
    }
}
