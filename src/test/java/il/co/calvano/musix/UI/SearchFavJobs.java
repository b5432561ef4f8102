package il.co.calvano.musix.UI;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.favorites.AddToFavoritesRequest;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.navDrawer.NavDrawerChildItemHolder;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;
import music.tele2.ru.playercore.model.ISong;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the search, favourites, own playlists and recently played jobs: the user's
 * time passing (the main looper's clock moves on, so debounces and delayed posts run), taps on
 * views found by their text, and the screens on top.
 */
class SearchFavJobs {

    final AppHost host;

    SearchFavJobs(AppHost host) {
        this.host = host;
    }

    static SearchFavJobs signedIn() throws Exception {
        return new SearchFavJobs(AppHost.signedIn());
    }

    /** As AppHost.signedIn, for another user of the stand-in's data. */
    static SearchFavJobs signedInAs(String userId) throws Exception {
        AppHost.server();
        AppHost.grantPermissions();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isMarketingShowed", true).commit();
        context.getSharedPreferences("mainSettings", Context.MODE_PRIVATE).edit()
                .putString("userToken", StubServer.userTokenOf(userId)).commit();
        SearchFavJobs j = new SearchFavJobs(new AppHost().launch());
        j.must("the first page", () -> j.host.isOn(CoreActivity.class) && !j.host.fragments().isEmpty());
        return j;
    }

    CoreActivity core() {
        return (CoreActivity) host.current();
    }

    /** Lets time pass (on the looper's clock and the wall clock) until the condition holds. */
    boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (host.runUntil(condition, 0)) {
                return true;
            }
        }
        return false;
    }

    void pass(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            host.runFor(10);
        }
    }

    void must(String what, BooleanSupplier condition) {
        if (!await(condition)) {
            throw new AssertionError("Waited in vain for " + what + "; on screen: " + screen());
        }
    }

    /** The fragment of the main frame. */
    Fragment page() {
        return core().getSupportFragmentManager().findFragmentById(R.id.activity_core_main_content);
    }

    @SuppressWarnings("unchecked")
    <T> T page(Class<T> type) {
        Fragment page = page();
        return type.isInstance(page) ? (T) page : null;
    }

    /** The dialog fragment on top (context or sort menu), or null. */
    DialogFragment dialog() {
        DialogFragment top = null;
        for (Fragment f : core().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                top = (DialogFragment) f;
            }
        }
        return top;
    }

    String screen() {
        Activity a = host.current();
        StringBuilder s = new StringBuilder(a == null ? "none" : a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                s.append(' ').append(f.getClass().getSimpleName());
            }
            s.append(' ').append(AppHost.texts(a.getWindow().getDecorView()));
        }
        DialogFragment d = dialog();
        if (d != null && d.getView() != null) {
            s.append(" dialog ").append(AppHost.texts(d.getView()));
        }
        return s.toString();
    }

    /** Taps the drawer's row named so under the group named so (e.g. "My favourites", "Songs"). */
    void openDrawerItem(String group, String item) {
        RecyclerView menu = core().getNawRecycler();
        must("the drawer row " + group + "/" + item, () -> {
            if (drawerRow(menu, group, item) == null) {
                menu.scrollBy(0, 200);
            }
            return drawerRow(menu, group, item) != null;
        });
        drawerRow(menu, group, item).findViewById(R.id.naw_item_root).performClick();
    }

    private static View drawerRow(RecyclerView menu, String group, String item) {
        boolean inGroup = false;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (menu.getChildViewHolder(row) instanceof NavDrawerChildItemHolder) {
                if (inGroup && shows(row, item)) {
                    return row;
                }
            } else {
                inGroup = shows(row, group);
            }
        }
        return null;
    }

    /** The visible TextViews under the root with exactly this text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** Taps the view showing the text, or its nearest ancestor that takes taps. */
    static void tap(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("No \"" + text + "\" in " + AppHost.texts(root));
        }
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The row (item view) of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!withText(list.getChildAt(i), text).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row \"" + text + "\" in " + AppHost.texts(list));
    }

    /** Types the text into the field key by key, a tenth of a second apart. */
    void type(android.widget.EditText field, String text) {
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            pass(100);
        }
    }

    /**
     * Scrolls the list down until no new rows arrive, letting later pages arrive (at most six
     * times, so a list that keeps growing ends the scrolling).
     */
    void scrollToEnd(RecyclerView list) {
        int count;
        int rounds = 0;
        do {
            count = list.getAdapter().getItemCount();
            for (int i = 0; i < 40; i++) {
                list.scrollBy(0, 2000);
                pass(50);
            }
        } while (list.getAdapter().getItemCount() != count && ++rounds < 6);
    }

    /** The requests the stand-in received since the given count, as "METHOD path?query". */
    static List<String> requestsSince(int from) throws Exception {
        List<String> all = AppHost.server().getRequests();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    static int requestCount() throws Exception {
        return AppHost.server().getRequests().size();
    }

    /** Whether the names are in alphabetical order, ignoring case. */
    static boolean sorted(List<String> names) {
        for (int i = 1; i < names.size(); i++) {
            if (names.get(i - 1).compareToIgnoreCase(names.get(i)) > 0) {
                return false;
            }
        }
        return !names.isEmpty();
    }

    static boolean shows(View root, String text) {
        return root != null && !withText(root, text).isEmpty();
    }

    // ---- the server's side ------------------------------------------------------------------

    static String user() {
        return MainPreferences.getInstance().getUserId();
    }

    /** The user's own playlist of that name on the server, or null. */
    static Playlist ownPlaylist(String name) {
        for (Playlist p : ApiModule.getFavoritesApi().getPlaylists(user(), 0, 1000, 1, null, null, false).blockingFirst().getItems()) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    static List<String> songsOnServer(String playlistName) {
        Playlist p = ownPlaylist(playlistName);
        List<String> names = new ArrayList<>();
        for (ISong song : ApiModule.getFavoritesApi().getFavPlaylistSongs(1, 1000, user(), p.getType(), p.getId(), false)
                .blockingFirst().getItems()) {
            names.add(song.getName());
        }
        return names;
    }

    /** An own playlist with these songs, made as the app makes one. */
    static Playlist createOnServer(String name, int... songIds) {
        Playlist playlist = new Playlist();
        playlist.setType("UserPublicPlaylist");
        playlist.setName(name);
        playlist.setId(0);
        playlist.setSourceId(0);
        playlist = ApiModule.getFavoritesApi().addPlaylists(AddToFavoritesRequest.generateElement(playlist, false))
                .blockingFirst().getItem().get(0);
        List<ISong> songs = new ArrayList<>();
        for (int id : songIds) {
            Song song = new Song();
            song.setId(id);
            songs.add(song);
        }
        ApiModule.getFavoritesApi().postSongsToPlaylist(new FavPutPlaylistSongs(playlist, songs)).blockingFirst();
        return playlist;
    }
}
