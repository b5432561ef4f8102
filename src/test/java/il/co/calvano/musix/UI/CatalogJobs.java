package il.co.calvano.musix.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the main screen and the catalog share: finding what is on
 * screen as a user sees it, and the requests the stand-in server received.
 */
final class CatalogJobs {

    private CatalogJobs() {
    }

    /** The page in CoreActivity's main frame. */
    static Fragment page(AppHost host) {
        CoreActivity activity = (CoreActivity) host.current();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_core_main_content);
    }

    /** Runs the app until its main frame shows a page of the class, and returns that page. */
    static <T extends Fragment> T waitPage(AppHost host, Class<T> pageClass) {
        waitFor(host, pageClass.getSimpleName(), () -> host.current() instanceof CoreActivity
                && pageClass.isInstance(page(host)) && page(host).getView() != null);
        return pageClass.cast(page(host));
    }

    /**
     * Runs the app until the condition holds, failing with the message otherwise. Time passes as
     * on a phone: the clock moves on between the looper's turns (delayed work runs) and the
     * window is drawn each frame (animations such as the drawer's move on).
     */
    static void waitFor(AppHost host, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!host.runUntil(condition, 0)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; the page is "
                        + (host.current() instanceof CoreActivity ? page(host) : host.current()));
            }
            frame(host);
        }
    }

    /** Lets the given time pass, frame by frame. */
    static void pass(AppHost host, long ms) {
        for (long t = 0; t < ms; t += FRAME_MS) {
            host.runUntil(() -> true, 0);
            frame(host);
        }
        host.runUntil(() -> true, 0);
    }

    private static final long FRAME_MS = 16;
    private static Canvas canvas;
    private static Object canvasApp;

    private static void frame(AppHost host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        Activity activity = host.current();
        if (activity != null && !activity.isDestroyed()) {
            if (canvasApp != RuntimeEnvironment.getApplication()) {
                canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
                canvasApp = RuntimeEnvironment.getApplication();
            }
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The list of the home page, once shown. */
    static RecyclerView homeList(AppHost host) {
        return waitPage(host, PromotionsFragment.class).getView().findViewById(R.id.promotions_recycler);
    }

    /** The row whose title is given, scrolling the page down to it. */
    static View scrollTo(AppHost host, RecyclerView page, String title) {
        for (int i = 0; i < 40; i++) {
            for (int c = 0; c < page.getChildCount(); c++) {
                View row = page.getChildAt(c);
                TextView shown = text(row, title);
                if (shown != null && (shown.getId() == R.id.text_new_album || shown.getId() == R.id.cover_flow_subtitle)
                        && row.getBottom() <= page.getHeight()) {
                    return row;
                }
            }
            page.scrollBy(0, 120);
            pass(host, 50);
        }
        throw new AssertionError("No row " + title + " on the page");
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows the text, as the user finds it on screen. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows \"" + text + "\" in " + AppHost.texts(list));
    }

    private static StubServer server() {
        try {
            return AppHost.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app started the player's service since the last look. */
    static boolean playerStarted() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started |= intent.getComponent() != null
                    && PlayerService.class.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }

    /** The ids of the songs the player was handed, in its order. */
    static List<Integer> queue() {
        List<Integer> ids = new ArrayList<>();
        for (ISong song : PlayerController.getInstance().getCatalogSongs()) {
            ids.add(song.getId());
        }
        return ids;
    }

    /** The number of play statistics the server has received so far. */
    static int statisticsMark() {
        return server().getStatistics().size();
    }

    /** The statistics received since the mark, each as "event entity type". */
    static List<String> statisticsSince(int mark) {
        List<String> found = new ArrayList<>();
        List<JsonObject> all = server().getStatistics();
        for (JsonObject event : all.subList(mark, all.size())) {
            found.add(field(event, "EventTypeId") + " " + field(event, "EntityId") + " " + field(event, "EntityType"));
        }
        return found;
    }

    private static String field(JsonObject event, String key) {
        return event.has(key) && !event.get(key).isJsonNull() ? event.get(key).getAsString() : "";
    }

    /** Opens the drawer with the toolbar's button and taps the menu row showing the text. */
    static void openFromMenu(AppHost host, String text) {
        CoreActivity core = (CoreActivity) host.current();
        core.findViewById(R.id.toolbar_nav_button).performClick();
        waitFor(host, "the drawer to open", core::isOpenedDrawer);
        row(core.getNawRecycler(), text).performClick();
    }

    /** The number of requests the server has received so far. */
    static int mark() {
        return server().getRequests().size();
    }

    /** The requests received since the mark whose text holds the part. */
    static List<String> requestsSince(int mark, String part) {
        StubServer server = server();
        List<String> all = server.getRequests();
        List<String> found = new ArrayList<>();
        for (String request : all.subList(mark, all.size())) {
            if (request.contains(part)) {
                found.add(request);
            }
        }
        return found;
    }
}
