/*
 * Binds OfflineProgressView's child views by id into its fields and routes clicks on the stop
 * button to cancelDownload. unbind clears all of this.
 */
package il.co.calvano.musix.UI.custom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class OfflineProgressView_ViewBinding implements Unbinder {
    private OfflineProgressView target;

    /**
     * Kept apart from target.btnStop so unbind can still remove the click listener after the
     * target's fields are nulled.
     */
    private View stopButtonView;

    @UiThread
    public OfflineProgressView_ViewBinding(OfflineProgressView target) {
        // The single-argument form searches the view itself for its children.
        this(target, target);
    }

    @UiThread
    public OfflineProgressView_ViewBinding(final OfflineProgressView target, View source) {
        this.target = target;

        View view;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.indicator_progressBar, "field 'progressBar'", ProgressBar.class);
        target.textPercent = Utils.findRequiredViewAsType(source, R.id.indicator_percents, "field 'textPercent'", TextView.class);
        // The stop button is looked up once as a plain View because it serves both the btnStop
        // field and the click listener. The message names both for the missing-view error.
        view = Utils.findRequiredView(source, R.id.indicator_button_stop, "field 'btnStop' and method 'cancelDownload'");
        target.btnStop = Utils.castView(view, R.id.indicator_button_stop, "field 'btnStop'", ImageButton.class);
        stopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelDownload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineProgressView target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.textPercent = null;
        target.btnStop = null;

        stopButtonView.setOnClickListener(null);
        stopButtonView = null;
    }
}
