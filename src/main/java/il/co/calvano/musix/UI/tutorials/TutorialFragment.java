/*
 * Wraps a TutorialDialog built with R.style.CustomDialogTheme for a given Activity, and only shows
 * it while that Activity is still alive. Callers construct it, then call show() and, if needed,
 * dismiss().
 */
package il.co.calvano.musix.UI.tutorials;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.View;

import il.co.calvano.musix.UI.R;

public class TutorialFragment {
    private Dialog dialog;
    private Activity activity;

    public TutorialFragment(Activity activity) {
        this.activity = activity;
        dialog = new TutorialDialog(activity, R.style.CustomDialogTheme);
        // The dialog's own onCreate sets a content view again when it is first shown.
        dialog.setContentView(R.layout.tutorial_layout);
    }
    public TutorialFragment(Activity activity, @LayoutRes int layoutResID, View[] views ) {
        this.activity = activity;
        dialog = new TutorialDialog(activity, R.style.CustomDialogTheme, layoutResID, views);
        dialog.setContentView(R.layout.tutorial_layout);
    }

    public TutorialFragment(Activity activity,View view, View[] views) {
        this.activity = activity;
        // No content view is set here; the dialog attaches the given view when it is created.
        dialog = new TutorialDialog(activity, R.style.CustomDialogTheme, view, views);
    }

    public void show() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone; showing
        // over a dead Activity is skipped.
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return;
        }

        dialog.show();
    }


    public void dismiss() {
        dialog.dismiss();
    }
}
