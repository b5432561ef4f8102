/*
 * Wires a PlayerFragment to its layout with ButterKnife. The constructor looks up each required
 * child of the source view, stores it in the fragment's fields, and sends taps on the seven
 * buttons to the fragment's handlers through debouncing listeners. Each button view is also kept
 * in a private field so that unbind can detach its listener later. Construction happens on the UI
 * thread once the layout exists. unbind may run only once, and after it the fragment's view fields
 * are null.
 */
package il.co.calvano.musix.UI.screens.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.lists.pagerRecyclerView.SnappyRecyclerView;

public class PlayerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PlayerFragment target;

    /**
     * Each of these seven fields holds one clicked button view (favorites, offline, shuffle,
     * repeat, play, back, forward, in that order) only so that unbind can remove its listener.
     */
    private View view2131231040;
    private View view2131231049;
    private View view2131231139;
    private View view2131231085;
    private View view2131231050;
    private View view2131231031;
    private View view2131231041;

    /**
     * Every lookup is required. A missing id or a view of the wrong type makes ButterKnife throw,
     * with the quoted field text in the message, so a layout mismatch shows up here at bind time.
     */
    @UiThread
    public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
        this.target = target;

        // Reused for each button: the button is found once as a plain View, then cast for the
        // field and kept for the listener.
        View view;
        target.mCoverList = Utils.findRequiredViewAsType(source, R.id.player_cover_list, "field 'mCoverList'", SnappyRecyclerView.class);
        target.mQueueList = Utils.findRequiredViewAsType(source, R.id.player_queue_list, "field 'mQueueList'", RecyclerView.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.player_image_bcg, "field 'mBackground'", ImageView.class);
        target.mQueueLayout = Utils.findRequiredViewAsType(source, R.id.player_queue_layout, "field 'mQueueLayout'", LinearLayout.class);
        target.mCoversLayout = Utils.findRequiredViewAsType(source, R.id.player_cover_layout, "field 'mCoversLayout'", LinearLayout.class);
        target.mLyricsLayout = Utils.findRequiredViewAsType(source, R.id.player_lyrics_layout, "field 'mLyricsLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.player_fav_btn, "field 'mFavBtn' and method 'onFavoritesClick'");
        target.mFavBtn = Utils.castView(view, R.id.player_fav_btn, "field 'mFavBtn'", ImageButton.class);
        view2131231040 = view;
        // The listener captures target, so the view keeps a reference to the fragment until unbind
        // clears it. Debouncing makes a rapid double tap call onFavoritesClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavoritesClick();
            }
        });
        // The offline-download button follows the same pattern as the favorites button.
        view = Utils.findRequiredView(source, R.id.player_offline_btn, "field 'mOfflineBtn' and method 'onDownloadClick'");
        target.mOfflineBtn = Utils.castView(view, R.id.player_offline_btn, "field 'mOfflineBtn'", ImageButton.class);
        view2131231049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
        // The time labels are plain bindings with no click handler.
        target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.player_textView_current, "field 'mCurrentTime'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.player_textView_full_time, "field 'mDuration'", TextView.class);
        // The shuffle and repeat buttons follow the same find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.shuffle_btn, "field 'mShuffleBtn' and method 'onShuffleClick'");
        target.mShuffleBtn = Utils.castView(view, R.id.shuffle_btn, "field 'mShuffleBtn'", ImageButton.class);
        view2131231139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShuffleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_btn, "field 'mRepeatButton' and method 'onRepeatClick'");
        target.mRepeatButton = Utils.castView(view, R.id.repeat_btn, "field 'mRepeatButton'", ImageButton.class);
        view2131231085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepeatClick();
            }
        });
        // Play, back and forward go to onPlayClick, onPrevClick and onNextClick.
        view = Utils.findRequiredView(source, R.id.player_play_btn, "field 'mPlayButton' and method 'onPlayClick'");
        target.mPlayButton = Utils.castView(view, R.id.player_play_btn, "field 'mPlayButton'", ImageButton.class);
        view2131231050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_back_btn, "field 'mPrevButton' and method 'onPrevClick'");
        target.mPrevButton = Utils.castView(view, R.id.player_back_btn, "field 'mPrevButton'", ImageButton.class);
        view2131231031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_forward_btn, "field 'mNextButton' and method 'onNextClick'");
        target.mNextButton = Utils.castView(view, R.id.player_forward_btn, "field 'mNextButton'", ImageButton.class);
        view2131231041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and then nulling the field makes any later unbind throw
        // IllegalStateException instead of touching the fragment again.
        final PlayerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the fragment's references to the old views while the fragment object itself stays
        // alive.
        target.mCoverList = null;
        target.mQueueList = null;
        target.mBackground = null;
        target.mQueueLayout = null;
        target.mCoversLayout = null;
        target.mLyricsLayout = null;
        target.mFavBtn = null;
        target.mOfflineBtn = null;
        target.mCurrentTime = null;
        target.mDuration = null;
        target.mShuffleBtn = null;
        target.mRepeatButton = null;
        target.mPlayButton = null;
        target.mPrevButton = null;
        target.mNextButton = null;

        // Removing each listener drops the fragment reference it captured; the stored button
        // fields exist only for this step.
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131231049.setOnClickListener(null);
        view2131231049 = null;
        view2131231139.setOnClickListener(null);
        view2131231139 = null;
        view2131231085.setOnClickListener(null);
        view2131231085 = null;
        view2131231050.setOnClickListener(null);
        view2131231050 = null;
        view2131231031.setOnClickListener(null);
        view2131231031 = null;
        view2131231041.setOnClickListener(null);
        view2131231041 = null;
    }
}
