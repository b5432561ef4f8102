/*
 * Shows one song's round cover with a download-progress image and a seekable progress arc. The
 * adapter calls bind with the song and its absolute playlist position before onAttach, because
 * onAttach uses both to subscribe to the model's updates for that position and to route user seeks
 * back to it; onDetach undoes both. Each update redraws the progress views and queues one-shot
 * layout listeners. These size the cover as a square and fit the black circle inside the arc.
 */
package il.co.calvano.musix.UI.screens.player.adapter.cover;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.player.ImageProgress;
import il.co.calvano.musix.UI.custom.player.SeekArc;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerCoverSendingSubject;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerSeekSubject;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.bitmapTransformation.round.RoundedTransformationBuilder;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import music.tele2.ru.playercore.model.ISong;

public class PlayerCoverHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.player_black_circle) ImageView blackCircle;
    @BindView(R.id.roundProgressBar2) ImageProgress imageProgress;
    @BindView(R.id.player_progress_arc) SeekArc progressArc;
    @BindView(R.id.player_small_progressBar) ProgressBar smallProgress;
    @BindView(R.id.player_layout) RelativeLayout relativeLayout;
    @BindView(R.id.player_lin_layout) LinearLayout linearLayout;

    private ISong mSong;
    private int mPos;

    public PlayerCoverHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // On ACTION_DOWN the parent is told not to intercept further events unless the arc ignores
        // that touch point, so dragging on the arc isn't taken over by a scrolling parent.
        // Returning true consumes the down event before the arc's own onTouchEvent; other actions
        // return false and reach it.
        progressArc.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ((SeekArc) view).getParent().requestDisallowInterceptTouchEvent(!((SeekArc) view).ignoreTouch(motionEvent.getX(), motionEvent.getY()));
                return true;
            }
            return false;
        });
    }

    public void bind(ISong songItem, int pos) {
        this.mSong = songItem;
        this.mPos = pos;
        Transformation transformation = new RoundedTransformationBuilder()
                .oval(true)
                .build();
        // With no URL any pending load is cancelled and the placeholder is shown.
        String imageUrl = songItem.getOfflineImageUrlIfDisconnected(Connectivity.isConnected(App.get()));
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            // Loads a variant resized to 400 px, with the same placeholder drawable used while
            // loading and on failure.
            Picasso.with(App.get())
                    .load(songItem.loadOnceResizedImageURL(ImageResizer.resizePx(imageUrl, 400)))
                    .placeholder(R.drawable.player_base_img)
                    .error(R.drawable.player_base_img)
                    .transform(transformation)
                    .into(imageProgress);
        } else {
            // Cancelling stops a load started for a previous song in this recycled holder from
            // later replacing the placeholder.
            Picasso.with(App.get()).cancelRequest(imageProgress);
            imageProgress.setImageResource(R.drawable.player_base_img);
        }
    }

    public void onAttach(PlayerCoverModel coverModel) {

        // Replaces any subscription already held for this position. Because the model's subject
        // replays its last update, the holder gets that update at once, but only if it was for
        // this position.
        coverModel.addCoverSubscriber(next -> initView(next), mPos);
        // Seeks are tagged with the song id, not the position.
        progressArc.setOnSeekArcChangeListener(new ProgressChangeListener(coverModel, mSong.getId()));
    }

    public void onDetach(PlayerCoverModel coverModel) {
        coverModel.removeCoverSubscriber(mPos);
        progressArc.setOnSeekArcChangeListener(null);
    }

    private void initView(PlayerCoverSendingSubject next) {
        // A download progress of 0 is shown as a small spinner; the arc is made INVISIBLE rather
        // than GONE, so it keeps its layout space.
        boolean startDownload = next.getDownloadProgress() == 0;

        smallProgress.setVisibility(startDownload ? View.VISIBLE : View.GONE);
        progressArc.setVisibility(startDownload ? View.INVISIBLE : View.VISIBLE, imageProgress);
        imageProgress.changeImmediatelyProgress(next.getDownloadProgress());
        // This programmatic progress change is not sent back as a seek, because the listener only
        // forwards changes made by the user.
        progressArc.setProgress(next.getPlayingProgress());

        // Each listener removes itself on its first callback, so the sizing runs once after the
        // next layout pass.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        progressArc.getViewTreeObserver().addOnGlobalLayoutListener(mProgressLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The removal method was renamed in API 16; older devices use the deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                relativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // Makes the cover container a square whose side is the linear layout's height, e.g. a
            // height of 600 px gives 600 by 600.
            int height = linearLayout.getHeight();
            ViewGroup.LayoutParams relParams = new LinearLayout.LayoutParams(height, height);
            relativeLayout.setLayoutParams(relParams);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mProgressLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                progressArc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                progressArc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // Each dimension is the arc's size minus half of (arc width minus thumb size). For
            // example, an arc 500 px tall with an arc width of 20 and a 40 px thumb gives 500 -
            // (20-40)/2 = 510.
            blackCircle.getLayoutParams().height = progressArc.getHeight() - (progressArc.getArcWidth() - progressArc.getThumb().getIntrinsicHeight()) / 2;
            blackCircle.getLayoutParams().width = progressArc.getWidth() - (progressArc.getArcWidth() - progressArc.getThumb().getIntrinsicWidth()) / 2;
        }
    };

    private class ProgressChangeListener implements SeekArc.OnSeekArcChangeListener {

        PlayerCoverModel coverModel;
        /**
         * Holds the song id passed in from onAttach, despite its name.
         */
        int position;

        public ProgressChangeListener(PlayerCoverModel coverModel, int pos) {
            this.coverModel = coverModel;
            this.position = pos;
        }

        @Override
        public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
            // Only user drags are published, so setProgress calls made while showing updates don't
            // echo back as seeks.
            if (fromUser) {
                coverModel.sendSeekSubject(new PlayerSeekSubject(progress, position));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekArc seekArc) {

        }

        @Override
        public void onStopTrackingTouch(SeekArc seekArc) {

        }
    }
}
