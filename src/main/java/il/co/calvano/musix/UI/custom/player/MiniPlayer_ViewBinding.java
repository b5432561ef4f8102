/*
 * Butter Knife binding for the mini player. The constructor looks up each child by id, stores it
 * in a MiniPlayer field, hooks debounced click listeners to MiniPlayer's methods and reads the
 * height dimension. The clicked views are also kept here, because unbind needs them to detach
 * their listeners after the fields have been cleared. A missing id or a view of the wrong type
 * makes the constructor throw, so it must run after the layout holding these ids is in place.
 */
package il.co.calvano.musix.UI.custom.player;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

/**
 * Binds the mini player's views, its height dimension and the click handlers of the three buttons
 * and of the root.
 */
public class MiniPlayer_ViewBinding implements Unbinder {
    private MiniPlayer target;

    private View nextClick;
    private View prevClick;
    private View playPauseClick;
    private View rootClick;

    @UiThread
    public MiniPlayer_ViewBinding(MiniPlayer target) {
        // The view is its own source of child views.
        this(target, target);
    }

    @UiThread
    public MiniPlayer_ViewBinding(final MiniPlayer target, View source) {
        this.target = target;

        // One local is reused for each clickable view, so the same instance receives both the
        // field and the listener.
        View view;
        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.textArtist = Utils.findRequiredViewAsType(source, R.id.text_artist, "field 'textArtist'", TextView.class);
        target.textTrack = Utils.findRequiredViewAsType(source, R.id.text_track, "field 'textTrack'", TextView.class);
        target.progressMiniPlayer = Utils.findRequiredViewAsType(source, R.id.progress_mini_player, "field 'progressMiniPlayer'", ProgressBar.class);
        // The view is found first as a plain View and then cast, and the description names both
        // the field and the method so a failure message points at both.
        view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'nextTrack'");
        target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", ImageView.class);
        // Kept so unbind can remove the listener even though target.buttonNext is nulled first.
        nextClick = view;
        // Rapid repeat taps are debounced before they reach nextTrack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextTrack();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_prev, "field 'buttonPrev' and method 'prevTrack'");
        target.buttonPrev = Utils.castView(view, R.id.button_prev, "field 'buttonPrev'", ImageView.class);
        prevClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prevTrack();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_play_pause, "field 'buttonPlayPause' and method 'pauseOrPlay'");
        target.buttonPlayPause = Utils.castView(view, R.id.button_play_pause, "field 'buttonPlayPause'", ImageView.class);
        playPauseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pauseOrPlay();
            }
        });
        // The root has a click handler only, with no field.
        view = Utils.findRequiredView(source, R.id.player_root, "method 'onRootClick'");
        rootClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClick();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize rounds the dimension to whole pixels, so the height is an int.
        target.heightMiniPlayer = res.getDimensionPixelSize(R.dimen.mini_player_height);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniPlayer target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the references to the child views; heightMiniPlayer is a plain
        // number and is left as is.
        target.imageCover = null;
        target.textArtist = null;
        target.textTrack = null;
        target.progressMiniPlayer = null;
        target.buttonNext = null;
        target.buttonPrev = null;
        target.buttonPlayPause = null;

        // Removing each listener releases the anonymous class, which holds target, from the view.
        nextClick.setOnClickListener(null);
        nextClick = null;
        prevClick.setOnClickListener(null);
        prevClick = null;
        playPauseClick.setOnClickListener(null);
        playPauseClick = null;
        rootClick.setOnClickListener(null);
        rootClick = null;
    }
}
