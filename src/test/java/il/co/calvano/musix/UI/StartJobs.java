package il.co.calvano.musix.UI;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import il.co.calvano.musix.UI.navDrawer.NavDrawerChildItemHolder;
import il.co.calvano.musix.UI.screens.authPassword.AuthPasswordActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the start and account jobs (area 1): a fresh process per test, the first start
 * of a user who is not signed in, the popups, the drawer.
 */
public final class StartJobs {

    private StartJobs() {
    }

    // ---- starts -------------------------------------------------------------------------------

    /** The stand-in server (started once per JVM). */
    public static StubServer server() {
        try {
            return AppHost.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A start after the onboarding was seen, with no stored token: it ends on the password screen. */
    public static AppHost signedOut() throws Exception {
        server();
        AppHost.grantPermissions();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isMarketingShowed", true).commit();
        AppHost host = new AppHost().launch();
        await(host, () -> host.isOn(AuthPasswordActivity.class), "the password screen");
        return host;
    }

    /** Types the user's e-mail and password on the password screen and taps the sign-in button. */
    public static void signIn(AppHost host, String email, String password) {
        Activity activity = host.current();
        type(activity, R.id.et_email_text, email);
        type(activity, R.id.et_password_text, password);
        click(activity, R.id.btn_auth);
    }

    /** Signs in by password from a signed-out start, up to CoreActivity's first page. */
    public static AppHost signedInByPassword(String email, String password) throws Exception {
        AppHost host = signedOut();
        signIn(host, email, password);
        awaitHome(host);
        return host;
    }

    public static void awaitHome(AppHost host) {
        await(host, () -> host.isOn(CoreActivity.class) && !host.fragments().isEmpty(), "the first page");
    }

    public static void await(AppHost host, java.util.function.BooleanSupplier condition, String what) {
        // Generous: the first run in a JVM also loads and instruments the app's classes.
        await(host, condition, what, 45000);
    }

    public static void await(AppHost host, java.util.function.BooleanSupplier condition, String what, long ms) {
        if (!host.runUntil(condition, ms)) {
            throw new AssertionError("Waited for " + what + ", but on " + host.current()
                    + " " + host.fragments() + (popup() != null ? " with popup " + popupTexts() : ""));
        }
    }

    /** Finishes and destroys what the run left open, as the end of the process would. */
    public static void close(AppHost host) {
        if (host == null) return;
        for (ActivityController<? extends Activity> controller : host.controllers) {
            Activity activity = controller.get();
            if (!activity.isDestroyed()) {
                if (!activity.isFinishing()) activity.finish();
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already past that state
                }
            }
        }
        ShadowDialog.reset();
    }

    /** The device loses its connection: no active network that is connected. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    public static void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // ---- views --------------------------------------------------------------------------------

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
    }

    /** Taps the view, after what is queued on the main thread ran, as between two real taps. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        if (!view.performClick()) throw new AssertionError("No click listener on " + view);
    }

    /** The popup on screen (the last shown dialog that is still showing), or null. */
    public static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether any dialog (a popup or a loading screen) is still showing. */
    public static boolean anyDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return true;
        }
        return false;
    }

    /** Title, text and button texts of the popup on screen. */
    public static List<String> popupTexts() {
        Dialog dialog = popup();
        return dialog == null ? new ArrayList<>() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    public static boolean popupShows(String text) {
        for (String shown : popupTexts()) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    /** Taps the popup's first (left) or second (right) button. */
    public static void popupButton(boolean first) {
        Dialog dialog = popup();
        if (dialog == null) throw new AssertionError("No popup on screen");
        dialog.findViewById(first ? R.id.left_popup_dialog_button : R.id.right_popup_dialog_button).performClick();
    }

    /** Opens the drawer (at once, without the slide) as the toolbar's menu button does. */
    public static void openDrawer(AppHost host) {
        CoreActivity activity = (CoreActivity) host.current();
        activity.getDrawer().openDrawer(GravityCompat.START, false);
        host.runFor(100);
    }

    /**
     * Lets the given time pass on the main thread's clock, which Robolectric holds still, so that
     * what the app posted with a delay runs.
     */
    public static void pass(AppHost host, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        host.runFor(100);
    }

    /** Taps the drawer's child row showing the text (the drawer list scrolls to it first). */
    public static void tapMenu(AppHost host, String text) {
        CoreActivity activity = (CoreActivity) host.current();
        RecyclerView list = activity.getNawRecycler();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            host.runFor(40);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder instanceof NavDrawerChildItemHolder
                    && text.equals(((TextView) holder.itemView.findViewById(R.id.naw_text)).getText().toString())) {
                holder.itemView.findViewById(R.id.naw_item_root).performClick();
                host.runFor(300);
                return;
            }
        }
        throw new AssertionError("No menu row " + text);
    }
}
