/*
 * Compact player bar that shows the selected song's title, artist and cover, with previous,
 * play/pause and next buttons that drive the shared PlayerService. Attaching to a window registers
 * the bar with PlayerController and the activity's network receiver and fills it from the selected
 * song; detaching unregisters both. Player callbacks refresh the song details, the play icon and
 * the loading spinner, and losing the network can dim the skip buttons. A statistics event starts
 * a ten-second timer that reports the song selected when the timer fires. The view is also a
 * Picasso Target, whose blurred cover becomes its background, and it reports every visibility
 * change to registered MiniPlayerVisibilityListener objects.
 */
package il.co.calvano.musix.UI.custom.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.bitmapTransformation.blur.BlurTransformation;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.connection.NetworkStateReceiverListener;
import il.co.calvano.musix.UI.util.permission.PermissionManager;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerListener;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;

import okhttp3.ResponseBody;

public class MiniPlayer extends ConstraintLayout implements PlayerListener, NetworkStateReceiverListener, Target
{

    private static final String TAG = "MiniPlayer";

    @BindView(R.id.image_cover) ImageView imageCover;
    @BindView(R.id.text_artist) TextView textArtist;
    @BindView(R.id.text_track) TextView textTrack;
    @BindView(R.id.progress_mini_player) ProgressBar progressMiniPlayer;
    @BindView(R.id.button_next) ImageView buttonNext;
    @BindView(R.id.button_prev) ImageView buttonPrev;
    @BindView(R.id.button_play_pause) ImageView buttonPlayPause;
    @BindDimen(R.dimen.mini_player_height) int heightMiniPlayer;

    /**
     * The pending statistics timer, which is cancelled and replaced each time a new one starts.
     */
    private Disposable mStatisticsDelayTimerDisposable;
    /**
     * A HashSet, so adding the same listener twice keeps one entry. It is initialised before the
     * constructor body runs, so the setVisibility call in init can iterate it while it is still
     * empty.
     */
    Set<MiniPlayerVisibilityListener> listeners = new HashSet<>();
    protected CompositeDisposable subscriptions;

    public MiniPlayer(Context context)
    {
        super(context);
        init();
    }

    public MiniPlayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MiniPlayer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.view_mini_player, this);
        ButterKnife.bind(this);
        // An empty click listener makes the bar itself clickable, so taps on its background are
        // consumed instead of reaching views beneath it.
        setOnClickListener(v -> {
        });
        // The bar starts hidden, and no code in this class makes it visible again.
        setVisibility(GONE);
        subscriptions = new CompositeDisposable();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering before reading the selected song means a song change after this point is
        // still delivered.
        startPlayerListener();
        ISong song = PlayerController.getInstance().getSelectedItem();
        Log.i("PLAYER_DEBUG", "MiniPlayer.onAttachedToWindow");
        // With no selected song, the title, artist and cover keep their previous contents.
        if (song == null)
        {
            Log.w("PLAYER_DEBUG", "MiniPlayer.initWithSong CANCELED\n");
        }
        else
        {
            Log.i("PLAYER_DEBUG", "MiniPlayer.initWithSong");
            initWithSong(song);
        }
        // The network receiver is reached through the static activity and may be absent, in which
        // case network changes are not observed.
        if (CoreActivity.sActivity != null && CoreActivity.sActivity.networkStateReceiver != null)
        {
            CoreActivity.sActivity.networkStateReceiver.addListener(this);
        }
        changePlayingState();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopPlayerListener();
        if (CoreActivity.sActivity != null && CoreActivity.sActivity.networkStateReceiver != null)
        {
            CoreActivity.sActivity.networkStateReceiver.removeListener(this);
        }
    }

    /**
     * Called on attach and on every song change. The delegate call passes false here, whereas a
     * tap on the bar passes true. The cover URL depends on the current connectivity, which is
     * passed to the song.
     */
    private void initWithSong(ISong song)
    {
        PlayerOpenDelegate.openPlayerIfNeeded(CoreActivity.sActivity, false);
        textTrack.setText(song.getName());
        textArtist.setText(song.getArtistName());
        showImages(song.getOfflineImageUrlIfDisconnected(Connectivity.isConnected(App.get())));
    }

    protected void startPlayerListener()
    {
        PlayerController.getInstance().addListener(this);
    }

    public void stopPlayerListener()
    {
        PlayerController.getInstance().removeListener(this);
    }

    /**
     * Loading waits for the next pre-draw pass. The listener removes itself first so it fires only
     * once, and returning true lets that frame draw. A null or empty URL loads nothing and leaves
     * the previous images in place.
     */
    private void showImages(final String imageUrl)
    {
        if (!TextUtils.isEmpty(imageUrl))
        {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    // A square cover sized to the bar height goes into the image view.
                    Picasso.with(getContext()).load(ImageResizer.resizePx(imageUrl, heightMiniPlayer)).resizeDimen(R.dimen.mini_player_height, R.dimen.mini_player_height).into(imageCover);
                    // A second image, loaded from the ImageResizer.resizeFromScreen URL, is
                    // resized to screen width by bar height, passed through BlurTransformation
                    // with 25 and centre-cropped. The result is delivered to this view's
                    // onBitmapLoaded.
                    Picasso.with(getContext())
                            .load(ImageResizer.resizeFromScreen(imageUrl, 0.5f)).resize(App.get().screenWidth, heightMiniPlayer)
                            .transform(new BlurTransformation(getContext().getApplicationContext(), 25))
                            .centerCrop()
                            .into(MiniPlayer.this);
                    return true;
                }
            });
        }
    }

    /**
     * Each control first lets PermissionManager show its message and stops if it did. If there is
     * no shared service, the tap is only logged and does nothing.
     */
    @OnClick(R.id.button_next)
    protected void nextTrack()
    {
        if (PermissionManager.showMessageIfNeeded())
        {
            return;
        }
        PlayerService service = PlayerService.getSharedService();
        if (service == null)
        {
            Log.e("PLAYER_DEBUG", "MiniPlayer.nextTrack: playerService is null");
        }
        else
        {
            service.playNext();
        }
    }

    @OnClick(R.id.button_prev)
    protected void prevTrack()
    {
        if (PermissionManager.showMessageIfNeeded())
        {
            return;
        }
        PlayerService service = PlayerService.getSharedService();
        if (service == null)
        {
            Log.e("PLAYER_DEBUG", "MiniPlayer.prevTrack: playerService is null");
        }
        else
        {
            service.playPrevious();
        }
    }

    @OnClick(R.id.button_play_pause)
    protected void pauseOrPlay()
    {
        if (PermissionManager.showMessageIfNeeded())
        {
            return;
        }
        PlayerService service = PlayerService.getSharedService();
        if (service == null)
        {
            Log.e("PLAYER_DEBUG", "MiniPlayer.pauseOrPlay: playerService is null");
        }
        else
        {
            service.togglePlayPause();
        }
    }

    /**
     * Returns false when no service exists, so the play icon shows until a service is playing.
     */
    protected boolean isPlaying()
    {
        PlayerService service = PlayerService.getSharedService();
        return service != null && service.isPlaying();
    }

    private void changePlayingState()
    {
        buttonPlayPause.setImageResource(isPlaying() ? R.drawable.player_stop_btn : R.drawable.player_play_btn);
    }

    @Override
    public void onSongChanged(ISong item, int position)
    {
        Log.i("PLAYER_DEBUG", "MiniPlayer.onSongChanged");
        // A null song is logged and ignored, and the previous details stay shown.
        if (item == null)
        {
            Log.e("PLAYER_DEBUG", "MiniPlayer.onSongChanged: item == null");
            return;
        }
        initWithSong(item);
    }

    @Override
    public void onSendPlayerStatistics()
    {
        // Each event restarts the ten-second timer, so a burst of events sends a single report.
        startStatisticsDelayTimer();
    }

    @Override
    public void onStateChanged(boolean playing)
    {
        changePlayingState();
    }

    @Override
    public void onPlayerPrepared()
    {

    }

    @Override
    public void onSongPreparing()
    {
        // The spinner is visible from onSongPreparing until onSongPrepared.
        progressMiniPlayer.setVisibility(VISIBLE);
    }

    @Override
    public void onSongPrepared()
    {
        progressMiniPlayer.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Every call notifies all listeners, even when the visibility did not change; INVISIBLE
        // and GONE both report false.
        super.setVisibility(visibility);

        for (MiniPlayerVisibilityListener listener : listeners)
        {
            listener.onMiniPlayerVisible(visibility == VISIBLE);
        }
    }

    public void addListener(MiniPlayerVisibilityListener listener)
    {
        listeners.add(listener);
        // The new listener gets the current state at once, even when it was already registered.
        listener.onMiniPlayerVisible(getVisibility() == VISIBLE);
    }

    public void removeListener(MiniPlayerVisibilityListener listener)
    {
        listeners.remove(listener);
    }

    @OnClick(R.id.player_root)
    public void onRootClick()
    {
        PlayerOpenDelegate.openPlayerIfNeeded(CoreActivity.sActivity, true);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // The blurred bitmap becomes the background, darkened with dark_tint. A failed load leaves
        // the previous background, because onBitmapFailed does nothing.
        bitmapDrawable.setColorFilter(ContextCompat.getColor(App.get(), R.color.dark_tint), PorterDuff.Mode.DARKEN);
        setBackground(bitmapDrawable);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable)
    {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {

    }

    @Override
    public void onNetworkAvailable()
    {
        // Re-enables both skip buttons unconditionally.
        setPlayerButtonsEnabled(true);
    }

    @Override
    public void onNetworkUnavailable()
    {
        // The skip buttons are disabled and set to half opacity only when a catalog queue exists
        // and it is not limited to downloaded songs. Play/pause stays enabled.
        PlayerController playerController = PlayerController.getInstance();
        ArrayList<ISong> queue = playerController.getCatalogSongs();
        if (queue != null && queue.size() != 0)
        {
            if (!playerController.getPlayerQueue().isDownloadedSongsPlayedOnly())
            {
                setPlayerButtonsEnabled(false);
            }
        }
    }

    private void setPlayerButtonsEnabled(boolean enabled)
    {
        buttonPrev.setEnabled(enabled);
        buttonNext.setEnabled(enabled);
        float alpha = enabled ? 1f : 0.5f;
        buttonPrev.setAlpha(alpha);
        buttonNext.setAlpha(alpha);
    }

    /**
     * Disposing cancels a pending timer, and deleting it removes it from the composite, so
     * repeated restarts do not pile up entries.
     */
    private void stopStatisticsDelayTimer()
    {
        if (mStatisticsDelayTimerDisposable != null)
        {
            mStatisticsDelayTimerDisposable.dispose();
            subscriptions.delete(mStatisticsDelayTimerDisposable);
        }
    }

    private void startStatisticsDelayTimer()
    {
        stopStatisticsDelayTimer();
        Log.i("PLAYER_DEBUG", "START SEND PLAYER STATISTICS");
        // Fires once after ten seconds on the background scheduler, and the result is handled on
        // the Android thread. The song reported is the one selected when the timer fires, not when
        // it started.
        mStatisticsDelayTimerDisposable = Observable
                .timer(10, TimeUnit.SECONDS)
                .subscribeOn(AppRxSchedulers.getInstance().runOnBackground())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(ignored ->
                                   sendStatistics(PlayerController.getInstance().getSelectedItem()),
                           Throwable::printStackTrace);
        subscriptions.add(mStatisticsDelayTimerDisposable);
    }

    private void sendStatistics(ISong song)
    {
        // A null song sends nothing.
        if (song == null)
        {
            return;
        }

        StatisticsBody statisticsBody = StatisticsBody.createDefault();
        // The event type is 51 for an OfflineSong, otherwise 5 when isOpenedThroughPersonalArea is
        // true, otherwise 31.
        statisticsBody.setEventTypeId(song instanceof OfflineSong ? 51 : song.isOpenedThroughPersonalArea() ? 5 : 31);
        statisticsBody.setEntityId(song.getId());
        statisticsBody.setEntityType("Song");

        // The request runs on the internet scheduler. Its response body is ignored, and errors go
        // to L.logException and are printed.
        ApiModule.getStatisticApi()
                .sendStatistics(statisticsBody)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(
                        (ResponseBody responseBody) -> {
                        },
                        Throwable::printStackTrace);
    }
}
