package il.co.calvano.musix.UI;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import il.co.calvano.musix.UI.custom.player.SeekArc;
import il.co.calvano.musix.UI.downloadOffline.downloadService.OfflineDownloadService;
import il.co.calvano.musix.UI.dynamicLists.album.AlbumHolder;
import il.co.calvano.musix.UI.dynamicLists.songs.BaseSongHolder;
import il.co.calvano.musix.UI.screens.player.PlayerFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the player jobs: the app signed in on its first page, PlayerService
 * created, started and destroyed as the system does when the app starts or stops it, and the
 * views a user taps on the way to a song.
 */
public class PlayerJobs {

    private static final long WAIT = 20000;

    public final AppHost host;
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;

    private PlayerJobs(AppHost host) {
        this.host = host;
    }

    /**
     * The stand-in's songs last 256 ms by default (4096 bytes at 128 kbit/s), less than the
     * animations of one screen change; the player's tests give them a minute (960000 bytes).
     */
    private static final int SONG_BYTES = 960000;

    private int songBytesBefore = -1;

    public static PlayerJobs signedIn() throws Exception {
        int before = AppHost.server().setMediaLength(SONG_BYTES);
        PlayerJobs app = new PlayerJobs(AppHost.signedIn());
        app.songBytesBefore = before;
        return app;
    }

    /** Runs the looper, the started activities and the player service until the condition holds. */
    public boolean runUntil(BooleanSupplier condition) {
        return host.runUntil(() -> {
            pumpService();
            return condition.getAsBoolean();
        }, WAIT);
    }

    public void runFor(long ms) {
        host.runUntil(() -> {
            pumpService();
            return false;
        }, ms);
    }

    /** Moves the clock on, running what falls due on the way (a song's end, the player's timers). */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pumpService();
    }

    /**
     * Starts or stops the app's services (the player, the downloads) as the system would for its
     * startService and stopSelf calls.
     */
    public void pumpService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                if (name.equals(PlayerService.class.getName())) {
                    controller = Robolectric.buildService(PlayerService.class, intent).create();
                } else if (name.equals(OfflineDownloadService.class.getName())) {
                    controller = Robolectric.buildService(OfflineDownloadService.class, intent).create();
                } else {
                    continue;
                }
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                services.remove(entry.getKey());
                entry.getValue().destroy();
            }
        }
    }

    /** Ends the activities, the service and the player's process-wide state, as the end of the process would. */
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : host.controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        if (songBytesBefore >= 0) {
            try {
                AppHost.server().setMediaLength(songBytesBefore);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- the way to a song ------------------------------------------------------------------

    /** From the home page: opens the album tile with the given name and taps the song with the title. */
    public void playFromAlbum(String album, String song) {
        waitFor(() -> {
            List<View> tiles = rows(h -> h instanceof AlbumHolder);
            View found = first(tiles, album);
            if (found == null && !tiles.isEmpty()) {
                RecyclerView row = (RecyclerView) tiles.get(0).getParent();
                row.scrollBy(row.getWidth() / 2, 0);
            }
            return found;
        }).performClick();
        tapSong(song);
        waitUntilPlaying();
    }

    /** Taps the song row with the title in the list on screen, scrolling the list down to it. */
    public void tapSong(String title) {
        View row = waitFor(() -> {
            List<View> songs = rows(h -> h instanceof BaseSongHolder);
            View found = first(songs, title);
            if (found == null && !songs.isEmpty()) {
                RecyclerView list = (RecyclerView) songs.get(0).getParent();
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found;
        });
        row.findViewById(R.id.holder_song_root).performClick();
    }

    public void waitUntilPlaying() {
        await("playback", () -> PlayerController.isPlaying() && PlayerController.getInstance().getDuration() > 0);
    }

    public PlayerFragment player() {
        for (Fragment fragment : host.fragments()) {
            if (fragment instanceof PlayerFragment) return (PlayerFragment) fragment;
        }
        return null;
    }

    public ISong current() {
        return PlayerController.getInstance().getSelectedItem();
    }

    public List<Integer> queueIds() {
        List<Integer> ids = new ArrayList<>();
        for (ISong song : PlayerController.getInstance().getCatalogSongs()) ids.add(song.getId());
        return ids;
    }

    public CoreActivity core() {
        return (CoreActivity) host.current();
    }

    /** Scrolls the player's queue panel to the row and taps it. */
    public void tapQueueRow(int position) {
        RecyclerView queue = player().getView().findViewById(R.id.player_queue_list);
        queue.scrollToPosition(position);
        View row = waitFor(() -> {
            RecyclerView.ViewHolder holder = queue.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        row.findViewById(R.id.holder_song_root).performClick();
    }

    // ---- the server's side ------------------------------------------------------------------

    public List<String> requests() {
        try {
            return AppHost.server().getRequests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List<String> requestsSince(int mark) {
        List<String> all = requests();
        return all.subList(mark, all.size());
    }

    /** The number of statistics events the server got so far. */
    public int statisticsMark() {
        try {
            return AppHost.server().getStatistics().size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The play statistics the server got for the song since the mark. */
    public List<JsonObject> statistics(int mark, int songId) {
        List<JsonObject> found = new ArrayList<>();
        try {
            List<JsonObject> all = AppHost.server().getStatistics();
            for (JsonObject event : all.subList(mark, all.size())) {
                if (event.get("EntityId").getAsInt() == songId) found.add(event);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    // ---- the system's side ------------------------------------------------------------------

    /** The playback notification on the status bar (id 1), or null. */
    public Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /** Taps the notification's button with the title, as the status bar sends its PendingIntent. */
    public void tapNotificationAction(String title) throws PendingIntent.CanceledException {
        for (Notification.Action action : notification().actions) {
            if (title.contentEquals(action.title)) {
                action.actionIntent.send();
                runFor(50);
                return;
            }
        }
        throw new AssertionError("No notification button " + title);
    }

    /**
     * A press of a media key (headset, car, watch): the system hands ACTION_MEDIA_BUTTON to the
     * app's media button receiver, key down then key up.
     */
    public void pressMediaKey(int keyCode) {
        Context context = RuntimeEnvironment.getApplication();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
        runFor(50);
    }

    // ---- gestures ---------------------------------------------------------------------------

    /** Drags the SeekArc of the cover on screen to the given percent of the ring. */
    public void seekTo(int percent) {
        RecyclerView covers = player().getView().findViewById(R.id.player_cover_list);
        int position = PlayerController.getInstance().getSelectedPosition();
        View arc = covers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.player_progress_arc);
        SeekArc seekArc = (SeekArc) arc;
        float width = arc.getWidth() - arc.getPaddingLeft() - arc.getPaddingRight();
        float height = arc.getHeight() - arc.getPaddingTop() - arc.getPaddingBottom();
        float radius = (Math.min(width, height) - Math.max(seekArc.getThumb().getIntrinsicWidth(), seekArc.getArcWidth())) / 2f;
        double angle = Math.toRadians(percent * 360.0 / 100 - 90);
        float x = arc.getPaddingLeft() + width / 2 + (float) (radius * Math.cos(angle));
        float y = arc.getPaddingTop() + height / 2 + (float) (radius * Math.sin(angle));
        touch(arc, MotionEvent.ACTION_DOWN, x, y);
        touch(arc, MotionEvent.ACTION_MOVE, x, y);
        touch(arc, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags a queue row by its handle onto the place of another row, as a finger does. */
    public void drag(View fromRow, View toRow) {
        RecyclerView list = (RecyclerView) fromRow.getParent();
        View handle = fromRow.findViewById(R.id.drag_handle);
        Rect at = new Rect();
        handle.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(handle, at);
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        // Past the middle of the target row, as the finger must go for the target to be taken.
        float dy = toRow.getTop() - fromRow.getTop() + (toRow.getTop() > fromRow.getTop() ? 0.5f : -0.5f) * toRow.getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy));
        touch(list, MotionEvent.ACTION_MOVE, x, y + dy / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(list, MotionEvent.ACTION_UP, x, y + dy);
        runFor(100);
    }

    private long downTime;

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Between the moves of a drag the looper stays still: ItemTouchHelper's edge scroll
        // re-posts itself on every frame while a row is held.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The drawable resource an ImageView shows. */
    public int imageOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // ---- views ------------------------------------------------------------------------------

    public View decor() {
        return host.current().getWindow().getDecorView();
    }

    /** The window of the dialog fragment on top (a context menu), or null. */
    public View dialog() {
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Taps the menu row of the open context menu that shows the text. */
    public void tapMenu(String text) {
        View row = waitFor(() -> dialog() == null ? null : clickableWithText(dialog(), text));
        row.performClick();
        runFor(100);
    }

    /** The item views of the RecyclerViews on screen whose holder passes, in adapter order. */
    public List<View> rows(Predicate<RecyclerView.ViewHolder> holder) {
        List<View> found = new ArrayList<>();
        collectRows(decor(), holder, found);
        found.sort(Comparator.comparingInt(v -> ((RecyclerView) v.getParent()).getChildAdapterPosition(v)));
        return found;
    }

    public List<View> waitForRows(Predicate<RecyclerView.ViewHolder> holder, int count) {
        check(runUntil(() -> rows(holder).size() >= count), "fewer than " + count + " rows on " + screen());
        return rows(holder);
    }

    private static void collectRows(View view, Predicate<RecyclerView.ViewHolder> holder, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holder.test(list.getChildViewHolder(list.getChildAt(i)))) found.add(list.getChildAt(i));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectRows(group.getChildAt(i), holder, found);
        }
    }

    /** The first of the views that shows the text somewhere inside it. */
    public static View first(List<View> views, String text) {
        for (View view : views) {
            if (AppHost.texts(view).contains(text)) return view;
        }
        return null;
    }

    /** The nearest clickable view around a visible TextView that shows exactly the text. */
    public static View clickableWithText(View root, String text) {
        TextView label = textView(root, text);
        View view = label;
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public <T> T waitFor(Supplier<T> find) {
        Object[] found = new Object[1];
        check(runUntil(() -> (found[0] = find.get()) != null), "not found on " + screen());
        @SuppressWarnings("unchecked") T result = (T) found[0];
        return result;
    }

    /** What is on screen and playing, for failure messages. */
    public String screen() {
        PlayerService service = PlayerService.getSharedService();
        return host.current() + " " + host.fragments() + (dialog() != null ? " dialog " + AppHost.texts(dialog()) : "")
                + " " + AppHost.texts(decor()) + " playing " + (current() == null ? null : current().getId()) + " at " + PlayerController.getInstance().getSelectedPosition()
                + " of " + queueIds() + ", state " + (service == null ? "no service" : service.getCurrentState());
    }

    /** Runs until the condition holds, or fails with what is on screen. */
    public void await(BooleanSupplier condition) {
        await("a condition", condition);
    }

    /** Runs until the condition holds, or fails with what is on screen. */
    public void await(String what, BooleanSupplier condition) {
        check(runUntil(condition), "waited for " + what + ": " + screen());
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new AssertionError(message);
    }
}
