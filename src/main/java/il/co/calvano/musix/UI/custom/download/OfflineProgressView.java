/*
 * A download progress strip that stays hidden until a download starts, shows a bar and a percent
 * label while it runs, and hides again when everything has downloaded or a cancel begins. It
 * registers with the shared DownloadListenerContainer while attached to a window and unregisters
 * on detach. Each callback only records state and posts the real UI change to a Handler after a
 * delay: 300 ms to show and 500 ms to hide. Two flags track whether the strip is visible and
 * whether any progress has been drawn yet.
 */
package il.co.calvano.musix.UI.custom.download;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.downloadOffline.DownloadListener;
import il.co.calvano.musix.UI.downloadOffline.DownloadListenerContainer;
import il.co.calvano.musix.UI.downloadOffline.util.addUtil.DownloadAddUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class OfflineProgressView extends ConstraintLayout implements DownloadListener {

    final Handler handler = new Handler();
    /**
     * Latest progress value. The delayed runnable reads this field when it runs, not the value it
     * was posted with, so quick successive updates all draw the newest number.
     */
    int currentProgress = 0;
    /**
     * Set once a progress value has been drawn, so onDownloading can ignore later zero or negative
     * values. It is reset on hide and on detach.
     */
    private boolean isProgressDisplayed = false;
    /**
     * True while the strip is VISIBLE, so setVisibility runs only for the first update shown.
     */
    private boolean isProgressDisplaying = false;

    @BindView(R.id.indicator_progressBar)
    ProgressBar progressBar;

    @BindView(R.id.indicator_percents)
    TextView textPercent;

    @BindView(R.id.indicator_button_stop)
    ImageButton btnStop;

    public OfflineProgressView(Context context) {
        super(context);
        init();
    }

    public OfflineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfflineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * In the layout editor the colour and the hidden state are skipped, so the preview shows the
     * strip. Binding must come after inflation because it looks up child ids inside the inflated
     * layout.
     */
    private void init() {
        if (!isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.indicator_bcg_color));
            setVisibility(GONE);
        }
        inflate(getContext(), R.layout.view_download_progress, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("DOWNLOAD_DEBUG", "OfflineProgressView.onAttachedToWindow");
        // Registered only while attached. The removal in onDetachedFromWindow balances this.
        DownloadListenerContainer.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("DOWNLOAD_DEBUG", "OfflineProgressView.onDetachedFromWindow");
        DownloadListenerContainer.getInstance().removeListener(this);
        // Clearing the flag here lets the first update after reattachment be drawn even when it is
        // 0.
        isProgressDisplayed = false;
    }

    private void showProgress(int value) {
        currentProgress = value;
        // Example: showProgress(10) and then showProgress(40) within 300 ms post two runnables,
        // and both draw 40% because each reads currentProgress when it runs.
        handler.postDelayed(() -> {
            String strProgress = currentProgress + "%";
            progressBar.setProgress(currentProgress);
            textPercent.setText(strProgress);
            if (!isProgressDisplaying) {
                setVisibility(VISIBLE);
                isProgressDisplaying = true;
            }
            isProgressDisplayed = true;
        }, 300);
    }

    private void hideProgress() {
        handler.postDelayed(() -> {
            Log.i("DOWNLOAD_DEBUG", "OfflineProgressView.hideProgress");
            setVisibility(GONE);
            progressBar.setProgress(0);
            textPercent.setText("");
            isProgressDisplaying = false;
            isProgressDisplayed = false;
            // sActivity is a static reference and may be null. The offline menu is refreshed only
            // after the strip has been hidden.
            if (CoreActivity.sActivity != null) {
                CoreActivity.sActivity.updateOfflineMenu();
            }
        }, 500);
    }

    @OnClick(R.id.indicator_button_stop)
    public void cancelDownload() {
        DownloadAddUtil.getInstance().cancelDownload();
    }

    @Override
    public void onDownloaded(Album album) {
        // no-op
    }

    @Override
    public void onDownloaded(Playlist playlist) {
        // no-op
    }

    @Override
    public void onDownloaded(List<ICheckableSong> songList) {
        // no-op
    }

    @Override
    public void onDownloaded(ISong song) {
        // no-op
    }

    @Override
    public void onDownloadStarted() {
        showProgress(0);
    }

    @Override
    public void onDownloading(ISong song, int progress) {
        // Once progress is on screen, a value of 0 or below is dropped so it does not reset the
        // bar. Before anything has been shown, 0 is still drawn.
        if (isProgressDisplayed && progress <= 0) {
            return;
        }
        showProgress(progress);
    }

    @Override
    public void onDownloadedAll() {
        hideProgress();
    }

    @Override
    public void onDownloadCanceling() {
        // Hiding starts on the canceling callback, since onDownloadCanceled does nothing.
        hideProgress();
    }

    @Override
    public void onDownloadCanceled() {
        // no-op
    }
}
