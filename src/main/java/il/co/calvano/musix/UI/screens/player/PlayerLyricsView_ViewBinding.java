/*
 * Binds a PlayerLyricsView to its layout. It looks up the title, text, progress bar and hide
 * button in the source view, and sends taps on the hide button to onCloseClick through a
 * debouncing listener. unbind reverses this once; a second call throws.
 */
package il.co.calvano.musix.UI.screens.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class PlayerLyricsView_ViewBinding implements Unbinder {
    private PlayerLyricsView target;

    /**
     * Holds the hide button view only so that unbind can remove its click listener.
     */
    private View view2131231045;

    @UiThread
    public PlayerLyricsView_ViewBinding(final PlayerLyricsView target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.player_lyrics_title, "field 'mTitle'", TextView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.player_lyrics_text, "field 'mText'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
        // Looked up as a plain View first, because the same view serves both as the field and as
        // the click target.
        view = Utils.findRequiredView(source, R.id.player_lyrics_hide_button, "field 'mHideButton' and method 'onCloseClick'");
        target.mHideButton = Utils.castView(view, R.id.player_lyrics_hide_button, "field 'mHideButton'", Button.class);
        view2131231045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields marks the binding as used, so a repeated
        // unbind throws.
        final PlayerLyricsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mText = null;
        target.mProgress = null;
        target.mHideButton = null;

        // Detaching the listener drops its captured reference to the lyrics view.
        view2131231045.setOnClickListener(null);
        view2131231045 = null;
    }
}
