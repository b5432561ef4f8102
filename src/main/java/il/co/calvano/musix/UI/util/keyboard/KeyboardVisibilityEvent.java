/*
 * Tracks whether the soft keyboard is showing by comparing the root view's height with the
 * window's visible frame on every global layout pass. setEventListener attaches the layout
 * listener and fixes the pixel threshold, and release detaches it and drops the activity and
 * listener references. Between those calls, the listener is told only about transitions between
 * open and closed, not about every layout. isKeyboardVisible runs the same test once without
 * registering anything.
 */
package il.co.calvano.musix.UI.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Allows to listen for changes in {@link android.inputmethodservice.SoftInputWindow} visibility state.
 */
public class KeyboardVisibilityEvent {
    /**
     * Converted to pixels for the current screen density, so the threshold is 100 dp on any
     * device.
     */
    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    private View activityRoot;
    private int visibleThreshold;
    private KeyboardVisibilityEventListener keyboardVisibilityEventListener;
    private Activity activity;

    /**
     * Reads activityRoot, visibleThreshold and keyboardVisibilityEventListener, so it relies on
     * setEventListener having set them before the first layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listenerGlobal = new ViewTreeObserver.OnGlobalLayoutListener() {
        private final Rect r = new Rect();
        // Starts false, so a first layout with the keyboard already hidden reports nothing.
        private boolean wasOpened = false;

        @Override
        public void onGlobalLayout() {
            activityRoot.getWindowVisibleDisplayFrame(r);
            // Example: a 1920 px root view with a 1100 px visible frame gives heightDiff 820. At
            // density 3 the threshold is 300 px, so the keyboard counts as open.
            int heightDiff = activityRoot.getRootView().getHeight() - r.height();

            boolean isOpen = heightDiff > visibleThreshold;

            // Only a change of state goes on to the listener, so repeated layouts while open or
            // closed are ignored.
            if (isOpen == wasOpened) {
                // Ignore silently
                return;
            }

            wasOpened = isOpen;

            if (keyboardVisibilityEventListener != null) {
                // The second argument is the keyboard height while open and 0 when closed.
                keyboardVisibilityEventListener.onVisibilityChanged(isOpen, isOpen ? heightDiff : 0);
            }
        }
    };

    /**
     * Start to listen visibility state changes of softInputWindow.
     *
     * @param activity          {@link Activity}
     * @param eventListener {@link KeyboardVisibilityEventListener}
     */
    public void setEventListener(@NonNull Activity activity,
                                                 @NonNull KeyboardVisibilityEventListener eventListener) {
        this.keyboardVisibilityEventListener = eventListener;
        this.activity = activity;
        activityRoot = getActivityRoot(activity);
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(listenerGlobal);
        visibleThreshold = Math.round(UIUtil.convertDpToPx(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));
    }

    /**
     * To remove the listener from activity.
     *
     */
    public void release() {
        if (activityRoot != null) {
            // removeOnGlobalLayoutListener exists only from API 16, and older devices use the
            // earlier removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(listenerGlobal);
            } else {
                activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(listenerGlobal);
            }
        }
        // Clearing these lets the activity be collected after release. Calling release again is
        // harmless because of the null check.
        this.activityRoot = null;
        this.activity = null;
        this.keyboardVisibilityEventListener = null;
    }

    /**
     * Makes a one-time check with the same height test as the layout listener, without keeping any
     * state.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        final Rect r = new Rect();
        View activityRoot = getActivityRoot(activity);
        final int visibleThreshold = Math.round(UIUtil.convertDpToPx(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));

        activityRoot.getWindowVisibleDisplayFrame(r);

        int heightDiff = activityRoot.getRootView().getHeight() - r.height();

        return heightDiff > visibleThreshold;
    }

    private static View getActivityRoot(Activity activity) {
        // Takes the first child of the android.R.id.content frame, which holds the layout given to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

}
