package il.co.calvano.musix.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import il.co.calvano.musix.UI.contextMenu.BaseContextFragment;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerService;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the way to the context menus, the share dialog and the shared links: find
 * a text on screen, tap its row or its "more" button, pick a menu item.
 */
public class MenuJobs {

    private static final List<AppHost> hosts = new ArrayList<>();

    /** The signed-in start (AppHost.signedIn), kept to be ended with the test. */
    static AppHost signedIn() throws Exception {
        return track(AppHost.signedIn());
    }

    static AppHost track(AppHost host) {
        hosts.add(host);
        return host;
    }

    /**
     * Ends the test's app as the end of its process would: its activities and the player service
     * are destroyed, and with them the screens that mark themselves open in static fields (the
     * player's among them); the player's queue goes with the process.
     */
    static void endProcess() {
        for (AppHost host : hosts) {
            for (ActivityController<? extends Activity> controller : host.controllers) {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            }
        }
        hosts.clear();
        if (playerService != null) {
            playerService.destroy();
            playerService = null;
        }
        PlayerController.removeInstance();
    }

    /** Lets time pass on the main looper, so that delayed work (animations, timeouts) runs. */
    static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the app, with time passing, until the condition holds; fails after the timeout. */
    static void await(AppHost host, String what, java.util.function.BooleanSupplier condition) {
        if (!host.runUntil(() -> {
            tick(100);
            return condition.getAsBoolean();
        }, 15000)) {
            throw new AssertionError("Timed out waiting for " + what + "; on screen: " + host.current()
                    + " " + host.fragments());
        }
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        return text(root, text, true);
    }

    static TextView text(View root, String text, boolean visibleOnly) {
        if (root == null || (visibleOnly && root.getVisibility() != View.VISIBLE)) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text, visibleOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View screen(AppHost host) {
        return host.current().getWindow().getDecorView();
    }

    /** The row (list or recycler item) that holds the view, or the view when it is in no list. */
    static View rowOf(View view) {
        View row = view;
        while (row.getParent() instanceof View) {
            if (row.getParent() instanceof RecyclerView || row.getParent() instanceof AbsListView) return row;
            row = (View) row.getParent();
        }
        return view;
    }

    /**
     * Waits for a row showing the text on the current page, scrolling the page's lists down as a
     * user would until it shows, and returns it.
     */
    static View row(AppHost host, String text) {
        // The page first loads what it shows at the top, then the user scrolls for the rest.
        host.runUntil(() -> {
            tick(100);
            return text(content(host), text) != null;
        }, 3000);
        await(host, "'" + text + "'", () -> text(content(host), text) != null || scroll(content(host)));
        await(host, "'" + text + "'", () -> text(content(host), text) != null);
        return rowOf(text(content(host), text));
    }

    static View content(AppHost host) {
        return screen(host).findViewById(R.id.activity_core_main_content);
    }

    /** Scrolls the visible lists under root down by a few rows; false (to go on waiting). */
    private static boolean scroll(View root) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof RecyclerView) {
            ((RecyclerView) root).scrollBy(0, 150);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) scroll(group.getChildAt(i));
        }
        return false;
    }

    /** Taps the row showing the text. */
    static void open(AppHost host, String text) {
        row(host, text).performClick();
        host.runFor(100);
    }

    /**
     * Opens the drawer and taps its item (the first one with that name). The drawer slides in as
     * it draws, which Robolectric doesn't do, so its rows are found while it still counts as
     * hidden.
     */
    static void drawer(AppHost host, String item) {
        ((CoreActivity) host.current()).clickNawButton();
        tick(1000);
        rowOf(text(screen(host).findViewById(R.id.drawer_content), item, false)).performClick();
        tick(1000);
    }

    /** Taps the "more" button of the row showing the text and waits for the menu. */
    static BaseContextFragment more(AppHost host, String text) {
        row(host, text).findViewById(R.id.catalog_list_imageButton).performClick();
        return menu(host);
    }

    /** Waits for the context menu on screen and returns it. */
    static BaseContextFragment menu(AppHost host) {
        await(host, "a context menu", () -> shownMenu(host) != null && !items(shownMenu(host)).isEmpty());
        return shownMenu(host);
    }

    static BaseContextFragment shownMenu(AppHost host) {
        Activity activity = host.current();
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseContextFragment && fragment.isAdded() && !fragment.isRemoving()
                    && ((BaseContextFragment) fragment).getDialog() != null
                    && ((BaseContextFragment) fragment).getDialog().isShowing()) {
                return (BaseContextFragment) fragment;
            }
        }
        return null;
    }

    /** The menu's rows as their labels; a disabled row is marked "(disabled)". */
    static List<String> items(BaseContextFragment menu) {
        List<String> labels = new ArrayList<>();
        RecyclerView list = menu.getDialog().findViewById(R.id.more_dialog_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String label = ((TextView) row.findViewById(R.id.popup_text)).getText().toString();
            labels.add(row.findViewById(R.id.alpha_view).getVisibility() == View.VISIBLE ? label + " (disabled)" : label);
        }
        return labels;
    }

    /** Taps the menu row with this label. */
    static void choose(AppHost host, BaseContextFragment menu, String label) {
        RecyclerView list = menu.getDialog().findViewById(R.id.more_dialog_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.popup_text)).getText().toString())) {
                row.performClick();
                host.runFor(100);
                return;
            }
        }
        throw new AssertionError("No menu item " + label + " in " + items(menu));
    }

    /** The server requests made since the given count, as "METHOD path?query". */
    static List<String> requestsSince(int count) throws Exception {
        List<String> all = AppHost.server().getRequests();
        return new ArrayList<>(all.subList(count, all.size()));
    }

    static int requestCount() throws Exception {
        return AppHost.server().getRequests().size();
    }

    /** Waits until a request starting with the prefix reaches the server after the given count. */
    static void awaitRequest(AppHost host, int since, String prefix) throws Exception {
        await(host, "request " + prefix, () -> {
            try {
                for (String request : requestsSince(since)) {
                    if (request.startsWith(prefix)) return true;
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Runs the player service the app asked the system for, as the system would: created once,
     * then each start handed to it. Returns whether a start was pending.
     */
    static boolean runPlayerService() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !PlayerService.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (playerService == null || playerService.get().getApplication() != RuntimeEnvironment.getApplication()) {
                playerService = Robolectric.buildService(PlayerService.class, intent).create();
            }
            playerService.withIntent(intent).startCommand(0, ++startId);
            started = true;
        }
        return started;
    }

    /** The position the app last asked the player service to play, or null when it asked nothing. */
    static Integer playerStartPosition() {
        Integer position = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && PlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                position = intent.getIntExtra("SongPosition", -1);
            }
        }
        return position;
    }

    private static ServiceController<PlayerService> playerService;
    private static int startId;

    /** The visible fragment of the main frame. */
    static Fragment page(AppHost host) {
        return ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.activity_core_main_content);
    }
}
