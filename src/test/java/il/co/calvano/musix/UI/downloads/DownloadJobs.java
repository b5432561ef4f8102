package il.co.calvano.musix.UI.downloads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import il.co.calvano.musix.UI.AppHost;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService;
import stubserver.HttpsConfig;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the download jobs: the disk statistics the system reports, the download
 * service started as the system starts it, the clock of the main looper, and finding and
 * clicking the views a user sees.
 */
class DownloadJobs {

    static final long MB = 1024L * 1024L;

    AppHost host;
    final StubServer server;
    /** The download service instances the system created, the last one alive. */
    final List<ServiceController<OfflineDownloadService>> services = new ArrayList<>();
    /** Start intents of the download service not yet delivered. */
    final List<Intent> pendingStarts = new ArrayList<>();
    private int startId;
    /** False while the test holds the service's start intents back (see holdStarts()). */
    private boolean delivering = true;

    /** How many requests the server had got before this test's start. */
    private final int requestsBefore;

    private DownloadJobs(StubServer server, int requestsBefore, AppHost host) {
        this.host = host;
        this.server = server;
        this.requestsBefore = requestsBefore;
    }

    /** Signed-in start on a device whose data partition has the given space (total, available). */
    static DownloadJobs start(long totalBytes, long availableBytes) throws Exception {
        disk(totalBytes, availableBytes);
        StubServer server = AppHost.server();
        int requestsBefore = server.getRequests().size();
        DownloadJobs app = new DownloadJobs(server, requestsBefore, AppHost.signedIn());
        app.settle();
        return app;
    }

    /** Signed-in start on a device with 32 GB of which 16 GB are free. */
    static DownloadJobs start() throws Exception {
        return start(32 * 1024 * MB, 16 * 1024 * MB);
    }

    /** What StatFs reports for the app's data partition. */
    static void disk(long totalBytes, long availableBytes) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getApplicationInfo().dataDir, (int) (totalBytes / ShadowStatFs.BLOCK_SIZE),
                (int) (availableBytes / ShadowStatFs.BLOCK_SIZE), (int) (availableBytes / ShadowStatFs.BLOCK_SIZE));
    }

    // ---- running ------------------------------------------------------------------------------

    /**
     * Runs the app (main looper with its clock, started activities, started download services)
     * until the condition holds; fails after the time.
     */
    void until(String what, BooleanSupplier condition) {
        if (!host.runUntil(() -> {
            tick();
            startServices();
            return condition.getAsBoolean();
        }, 20000)) {
            throw new AssertionError("Timed out waiting for: " + what + " on " + host.fragments() + ": " + texts()
                    + "; song rows " + rows("SELECT id, album_id_column, playlist_id_column, download_status FROM offline_song"));
        }
    }

    /** From now on the download service's start intents are only collected, until deliverStarts(). */
    void holdStarts() {
        delivering = false;
    }

    /** Runs until the app asked the system to start the download service (see holdStarts()). */
    void untilStartRequested() {
        until("the download service started", () -> !pendingStarts.isEmpty());
    }

    /**
     * The system ends the app's process and the user starts the app again: the activities go,
     * start intents not yet delivered are dropped, the process' static state is new, the
     * application is created again and the signed-in start runs. The download service of the
     * old process, if any, is released so that its worker thread ends.
     */
    void restartProcess() throws Exception {
        // The old process lived some seconds (what its main looper had to run then has run).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (service() != null) {
            service().release();
        }
        services.clear();
        pendingStarts.clear();
        delivering = true;
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        for (ActivityController<? extends Activity> controller : host.controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        RuntimeEnvironment.getApplication().onCreate();
        host = AppHost.signedIn();
    }

    /**
     * Lets the first seconds after the start pass (CoreActivity looks for unfinished downloads
     * 2 s after its start), as a user takes them before a first tap.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runFor(100);
    }

    /** Runs the app for a while of app time. */
    void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        host.runUntil(() -> {
            tick();
            startServices();
            return System.currentTimeMillis() > end;
        }, ms + 5000);
    }

    private void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void collectStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(OfflineDownloadService.class.getName())) {
                pendingStarts.add(next);
            }
        }
    }

    private void startServices() {
        if (delivering) {
            deliverStarts();
        } else {
            collectStarts();
        }
    }

    /**
     * Delivers the download service's start intents as the system does: a service that stopped
     * itself is destroyed and a new one created; a live one gets the start command.
     */
    void deliverStarts() {
        delivering = true;
        collectStarts();
        while (!pendingStarts.isEmpty()) {
            Intent intent = pendingStarts.remove(0);
            ServiceController<OfflineDownloadService> last = services.isEmpty() ? null : services.get(services.size() - 1);
            if (last != null && shadowOf(last.get()).isStoppedBySelf()) {
                last.destroy();
                last = null;
            }
            if (last == null) {
                last = Robolectric.buildService(OfflineDownloadService.class, intent).create();
                services.add(last);
            }
            last.withIntent(intent).startCommand(0, ++startId);
        }
    }

    OfflineDownloadService service() {
        return services.isEmpty() ? null : services.get(services.size() - 1).get();
    }

    // ---- what the user sees -----------------------------------------------------------------

    Activity activity() {
        return host.current();
    }

    /** The roots a user can touch: the activity's window and the dialogs shown over it. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** The visible views with the id name (and the text, when given), in layout order. */
    List<View> views(String idName, String text) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, idName, text, found);
        return found;
    }

    View view(String idName, String text) {
        List<View> found = views(idName, text);
        if (found.isEmpty()) {
            throw new AssertionError("No view " + idName + (text == null ? "" : " '" + text + "'") + " on " + host.fragments()
                    + ": " + texts());
        }
        return found.get(0);
    }

    View view(String idName) {
        return view(idName, null);
    }

    boolean has(String idName, String text) {
        return !views(idName, text).isEmpty();
    }

    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) texts.addAll(AppHost.texts(root));
        return texts;
    }

    private static void collect(View view, String idName, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (idName.equals(idName(view))
                && (text == null || (view instanceof TextView && ((TextView) view).getText().toString().equals(text)))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), idName, text, found);
        }
    }

    static String idName(View view) {
        if (view.getId() <= 0) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The nearest ancestor of the view (or the view) with the id name. */
    static View up(View view, String idName) {
        View v = view;
        while (v != null && !idName.equals(idName(v))) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new AssertionError("No " + idName + " above " + view);
        return v;
    }

    /** A view with the id name inside the row (any ancestor) that holds the text view. */
    static View inRow(View textView, String rowIdName, String idName) {
        View found = find(up(textView, rowIdName), idName);
        if (found == null) throw new AssertionError("No " + idName + " in the row of " + textView);
        return found;
    }

    /** The first view with the id name under the root, shown or not. */
    private static View find(View view, String idName) {
        if (idName.equals(idName(view))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row (the child of the list) that holds the text view with the id name and text. */
    void clickRow(String idName, String text) {
        View row = view(idName, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** Types into the EditText with the id name, as the keyboard does. */
    void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        runFor(100);
    }

    void click(View view) {
        view.performClick();
        runFor(100);
    }

    void back() {
        activity().onBackPressed();
        runFor(200);
    }

    /** Until the download bar is hidden and the service stopped itself (or none ran). */
    void untilDownloadsEnd() {
        until("downloads ended", () -> bar() == null && (service() == null || shadowOf(service()).isStoppedBySelf()));
    }

    void click(String idName, String text) {
        click(view(idName, text));
    }

    void click(String idName) {
        click(view(idName, null));
    }

    /** Opens an album or playlist from the home page's rows by its title. */
    void openFromHome(String title) {
        until("home row " + title, () -> has("cover_flow_artist", title));
        click((View) view("cover_flow_artist", title).getParent());
        until("page of " + title, () -> has("offline_btn", null) && !views("title", null).isEmpty());
    }

    /** Taps the "more" button of the song row with the title, then the menu item. */
    void songMenu(String songTitle, String item) {
        click(inRow(view("title", songTitle), "holder_song_root", "catalog_list_imageButton"));
        until("menu item " + item, () -> has("popup_text", item));
        click(up(view("popup_text", item), "popup_root"));
    }

    /**
     * The badge of a child of the drawer group "My downloads" (Songs, Albums, Playlists); "" when
     * hidden. The drawer's rows are read where they are laid out, at its closed place off screen
     * (Robolectric draws no frames, so the drawer's slide never runs).
     */
    String drawerCount(String child) {
        TextView count = (TextView) find(up(drawerItem(child), "naw_item_root"), "downloaded_numb_textview");
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** The name of a child of the drawer group "My downloads". */
    private View drawerItem(String child) {
        List<View> names = new ArrayList<>();
        collect(activity().findViewById(R.id.drawer_recycler), "naw_text", null, names);
        boolean inDownloads = false;
        for (View name : names) {
            String text = ((TextView) name).getText().toString();
            if (text.equals("My downloads")) inDownloads = true;
            else if (inDownloads && text.equals(child)) return name;
        }
        throw new AssertionError("No drawer item My downloads / " + child);
    }

    /** The download bar's percent text, or null while it is hidden. */
    String bar() {
        View bar = activity().findViewById(R.id.offline_progress_view);
        if (bar == null || bar.getVisibility() != View.VISIBLE) return null;
        return ((TextView) bar.findViewById(R.id.indicator_percents)).getText().toString();
    }

    /** The text of the system message popup on screen, or null. */
    String popup() {
        List<View> texts = views("message_text", null);
        return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
    }

    /** Taps the popup's button with the text. */
    void popupButton(String text) {
        List<View> buttons = views("left_popup_dialog_button", text);
        buttons.addAll(views("right_popup_dialog_button", text));
        if (buttons.isEmpty()) throw new AssertionError("No popup button " + text + " in " + texts());
        click(buttons.get(0));
    }

    /** Opens a page of the drawer group "My downloads" (Songs, Albums, Playlists). */
    void openMyDownloads(String child) {
        click(up(drawerItem(child), "naw_item_root"));
        until("My downloads " + child, () -> has("search_edit_text", null));
    }

    /** The texts of the visible views with the id name, in layout order. */
    List<String> titles(String idName) {
        List<String> titles = new ArrayList<>();
        for (View view : views(idName, null)) titles.add(((TextView) view).getText().toString());
        return titles;
    }

    /**
     * The device loses its network: no active network, the system's connectivity broadcast, and
     * the server out of reach.
     */
    void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runFor(200);
    }

    /** Brings the stand-in server back if a test stopped it. */
    static void serverUp() throws Exception {
        StubServer server = AppHost.server();
        if (server.getHttpPort() < 0) {
            Path keystore = Paths.get(System.getProperty("stub.keystore", "target/stub-keys/server.p12"));
            server.start(80, new HttpsConfig(443, keystore, "changeit"));
        }
    }

    // ---- what the app stored ----------------------------------------------------------------

    static File songFile(int songId) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/song" + songId + ".mp3");
    }

    /** Rows of a query on the app's database, each row's columns joined with "|". */
    static List<String> rows(String sql, String... args) {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("main_db");
        List<String> rows = new ArrayList<>();
        if (!path.exists()) return rows;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (i > 0) row.append('|');
                    row.append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** How many requests of this test's run the server got whose "METHOD path" starts with the prefix. */
    int requests(String prefix) {
        List<String> requests = server.getRequests();
        int count = 0;
        for (String request : requests.subList(requestsBefore, requests.size())) {
            if (request.startsWith(prefix)) count++;
        }
        return count;
    }
}
