/*
 * Keeps the player screen in step with the shared PlayerController. The presenter registers as a
 * controller listener, passes each playback event on to the view, and replays the whole current
 * state through updateViewState. While a song plays, one Timer samples the position every 500 ms;
 * after each song change, another samples buffering every 100 ms until it reaches 100. Both timer
 * tasks move onto the UI thread through CoreActivity.sActivity before they read the controller or
 * touch the view. Every view call is guarded by a null check because callbacks can arrive after
 * the view is gone.
 */
package il.co.calvano.musix.UI.screens.player.mvp;

import android.util.Log;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.song.LyricsText;
import il.co.calvano.musix.UI.screens.player.adapter.PlayerSeekSubject;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BasePresenter;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.main.PlayerListener;
import music.tele2.ru.playercore.main.PlayerService;
import music.tele2.ru.playercore.model.ISong;

/**
 * The constructor registers with the controller singleton, so playback events reach this presenter
 * from construction until onDestroy removes it.
 */
public class PlayerPresenter extends BasePresenter<PlayerView, PlayerModel> implements PlayerListener {
    private PlayerController mPlayerController;
    /**
     * Non-null only while position tracking runs; stopTrackingPlayingTime cancels and clears it.
     */
    private Timer durationTimer;
    /**
     * Non-null while buffer polling runs; startBuffer replaces it, and stopBuffer clears it,
     * including when 100 percent is reached.
     */
    private Timer bufferTimer;

    public PlayerPresenter(PlayerView view) {
        super(new PlayerModel(), view);
        mPlayerController = PlayerController.getInstance();

        mPlayerController.addListener(this);
    }

    /**
     * Pushes the controller's current state in the same order live events would arrive: song list,
     * selection, play state, preparing flag, then shuffle and repeat. Calling the listener methods
     * instead of the view directly also restarts the timers, since onSongChanged starts buffer
     * polling and onStateChanged starts or stops position tracking.
     */
    public void updateViewState() {
        attachSongs(mPlayerController.getCatalogSongs());

        int position = mPlayerController.getSelectedPosition();
        // -1 means nothing is selected, so no song change is reported and buffer polling is not
        // started.
        if (position != -1) {
            onSongChanged(mPlayerController.getSelectedItem(), position);
        }
        onStateChanged(PlayerController.isPlaying());

        if (mPlayerController.isPreparing()) {
            onSongPreparing();
        } else {
            // Any state other than preparing is reported as prepared, so the view never keeps a
            // stale preparing indicator.
            onSongPrepared();
        }

        onShuffleStateChanged(mPlayerController.isShuffle());
        onRepeatStateChanged(mPlayerController.isRepeat());
    }

    /**
     * A rebuilt view gets the same presenter, so it joins the controller again here; onDestroy
     * left it.
     */
    @Override
    public void attachView(PlayerView view) {
        super.attachView(view);
        mPlayerController.addListener(this);
    }

    /**
     * Leaves the controller and stops both timers with the view. updateViewState starts them again
     * for a rebuilt view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerController.removeListener(this);
        stopTrackingPlayingTime();
        stopBuffer();
    }

    @Override
    public void onPlayerPrepared() {

    }

    @Override
    public void onSendPlayerStatistics() {

    }

    /**
     * The list always goes to the view with 0 as its second argument; without a view nothing
     * happens.
     */
    public void attachSongs(List<ISong> songs) {
        if (view != null) {
            view.attachSongs(songs, 0);
        }
    }

    @Override
    public void onSongChanged(ISong song, int position) {
        if (view != null) {
            view.onSongChanged(song, position);
            // Each song change restarts buffer polling from scratch, but only while a view is
            // attached.
            startBuffer();
        }
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        if (view != null) {
            view.onStateChanged(isPlaying);
        }

        // The timers follow the play state even with no view attached; their tasks check the view
        // again before using it.
        if (isPlaying) {
            startTrackingPlayingTime();
        } else {
            stopTrackingPlayingTime();
        }
    }

    @Override
    public void onSongPreparing() {
        if (view != null) {
            view.onSongPreparing();
        }
    }

    @Override
    public void onSongPrepared() {
        if (view != null) {
            view.onSongPrepared();
        }
    }

    public void onShuffleStateChanged(boolean isShuffle) {
        if (view != null) {
            view.onShuffleStateChanged(isShuffle);
        }
    }

    private void onRepeatStateChanged(boolean isEnabled) {
        if (view != null) {
            view.onRepeatStateChanged(isEnabled);
        }
    }

    private void stopTrackingPlayingTime() {
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    /**
     * Snapshot of the three controller values read in one UI-thread pass of the position timer.
     */
    private class TrackingPlayingTimeObject {
        private long currentPosition;
        private long duration;
        private int currentSongPosition;

        public long getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getCurrentSongPosition() {
            return currentSongPosition;
        }

        public void setCurrentSongPosition(int currentSongPosition) {
            this.currentSongPosition = currentSongPosition;
        }
    }

    private void startTrackingPlayingTime() {
        // Stopping first means repeated play events never leave two position timers running; the
        // new task fires at once and then every 500 ms.
        stopTrackingPlayingTime();

        durationTimer = new Timer();
        durationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so the controller reads
                // and the view update are posted to the UI thread. A runnable posted just before
                // cancel can still run, which is why the view is checked again inside.
                CoreActivity.sActivity.runOnUiThread(() -> {
                    TrackingPlayingTimeObject trackingPlayingTimeObject = new TrackingPlayingTimeObject();
                    trackingPlayingTimeObject.setCurrentPosition(mPlayerController.getCurrentPosition());
                    trackingPlayingTimeObject.setCurrentSongPosition( mPlayerController.getSelectedPosition());
                    trackingPlayingTimeObject.setDuration(mPlayerController.getDuration());

                    if (PlayerPresenter.this.view != null) {
                        long currentPosition = trackingPlayingTimeObject.getCurrentPosition();
                        long duration = trackingPlayingTimeObject.getDuration();
                        int currentSongPosition = trackingPlayingTimeObject.getCurrentSongPosition();
                        // A position of -1 is skipped, leaving the view's last position on screen.
                        if (currentPosition != -1) {
                            view.positionChanged(currentPosition, duration, currentSongPosition);
                        }
                    }
                });
            }
        }, 0, 500);
    }

    /**
     * Snapshot of the buffered percentage and the selected index read in one UI-thread pass of the
     * buffer timer.
     */
    private class BufferTimeObject {
        private int currentBuffer;
        private int currentSongPosition;

        public int getCurrentBuffer() {
            return currentBuffer;
        }

        public void setCurrentBuffer(int currentBuffer) {
            this.currentBuffer = currentBuffer;
        }

        public int getCurrentSongPosition() {
            return currentSongPosition;
        }

        public void setCurrentSongPosition(int currentSongPosition) {
            this.currentSongPosition = currentSongPosition;
        }
    }

    private void stopBuffer() {
        if (bufferTimer != null) {
            bufferTimer.cancel();
            bufferTimer = null;
        }
    }

    private void startBuffer() {
        // Polls every 100 ms, starting at once, until the controller reports at least 100 percent
        // buffered.
        stopBuffer();

        bufferTimer = new Timer();
        bufferTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                CoreActivity.sActivity.runOnUiThread(() -> {
                    BufferTimeObject bufferTimeObject = new BufferTimeObject();
                    bufferTimeObject.setCurrentSongPosition(mPlayerController.getSelectedPosition());
                    bufferTimeObject.setCurrentBuffer(mPlayerController.getBufferedPercentage());

                    if (PlayerPresenter.this.view != null) {
                        int currentBuffer = bufferTimeObject.getCurrentBuffer();
                        int currentSongPosition = bufferTimeObject.getCurrentSongPosition();
                        // -1 is not sent to the view, but it does not stop polling either, so the
                        // timer keeps asking until a real value arrives.
                        if (currentBuffer != -1) {
                            view.bufferPositionChanged(currentBuffer, currentSongPosition);
                        }
                        // This check runs only while a view is attached; with no view the timer
                        // keeps polling until stopBuffer is called.
                        if (currentBuffer >= 100) {
                            stopBuffer();
                        }
                    }
                });
            }
        }, 0, 100);
    }

    /**
     * Seeks only when the event's song id matches the selected song, so a seek for any other song
     * is ignored; with no selection nothing happens.
     */
    public void seekSong(PlayerSeekSubject playerSeekSubject) {
        ISong iCurrentSong = mPlayerController.getSelectedItem();
        if (iCurrentSong == null) return;

        if (iCurrentSong.getId().intValue() == playerSeekSubject.getSongId()) {
            // The seek position is a percentage of the duration: 25 on a 200000 ms song gives 25 *
            // 200000 / 100 = 50000. With integer types, multiplying before dividing keeps 25 / 100
            // from truncating to 0.
            mPlayerController.seekSong(playerSeekSubject.getSeekPos() * mPlayerController.getDuration() / 100);

            if (view != null) {
                long duration = mPlayerController.getDuration();
                // The same position is computed again and pushed to the view at once, instead of
                // waiting up to 500 ms for the next timer tick.
                long positionMs = playerSeekSubject.getSeekPos() * duration / 100;
                view.positionChanged(positionMs, duration, mPlayerController.getSelectedPosition());
            }
        }
    }

    public void onPlayClick() {
        PlayerController.togglePlayPause();
    }

    public void onNextClick() {
        PlayerController.playNext();
    }

    public void onPrevClick() {
        PlayerController.playPrev();
    }

    /**
     * Flips the controller's shuffle flag and reports the new value to the view directly, without
     * waiting for a controller event.
     */
    public void onShuffleClick() {
        PlayerController playerController = PlayerController.getInstance();

        boolean shuffleEnabled = !playerController.isShuffle();
        playerController.setShuffle(shuffleEnabled);

        onShuffleStateChanged(shuffleEnabled);
    }

    /**
     * The same toggle-and-report pattern as shuffle, for the repeat flag.
     */
    public void onRepeatClick() {
        PlayerController playerController = PlayerController.getInstance();
        boolean repeatEnabled = !playerController.isRepeat();
        playerController.setRepeat(repeatEnabled);

        onRepeatStateChanged(repeatEnabled);
    }

    public void removeItems(List<Integer> items) {
        // The indices go straight to the controller; this presenter does not update the view
        // itself here.
        mPlayerController.removeSongs(items);
    }

    public void getLyricsText(ISong iSong) {
        int songId = iSong.getId();
        // The request runs on the internet scheduler and its result arrives on the Android thread.
        // Its Disposable joins subscriptions with the presenter's other requests.
        Disposable lyrics = model.getLyricsText(songId)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(answer -> {
                    if (view != null) {
                        LyricsText item = answer.getItem();
                        // A missing item is logged and the view keeps its current lyrics instead
                        // of being given null text.
                        if (item == null) {
                            Log.i("PlayerPresenter", "Bad content: song " + songId + " has IsLyricTextMissing 'false' but Lyrics API returns null.");
                            return;
                        }
                        view.setLyricsText(item.getText());
                    }
                }, Throwable::printStackTrace);

        subscriptions.add(lyrics);
    }

    public ISong getCurrentSong() {
        return mPlayerController.getSelectedItem();
    }

    /**
     * Pauses current playback at once if the player service exists, then loads the song by id and
     * starts it as a one-song queue.
     */
    public void startPlaySong(int songId) {
        PlayerService playerService = PlayerService.getSharedService();
        if (playerService != null) {
            Log.i("PLAYER_DEBUG", "PlayerPresenter.startPlaySong " + songId);
            playerService.requestPause();
        }

        // On error the failure is logged and printed, and nothing is played.
        Disposable lyrics = model.getSong(songId)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().io())
                .observeOn(AppRxSchedulers.getInstance().androidThread())
                .subscribe(song -> {
                    // The view gets a new empty list at position 0 before the song is added. The
                    // controller then plays a list holding just this song, starting at index 0.
                    List<ISong> songs = new ArrayList<>();
                    if (view != null) {
                        view.attachSongs(songs, 0);
                    }
                    songs.add(song);

                    PlayerController.playSong(songs, 0, null);
                }, Throwable::printStackTrace);

        subscriptions.add(lyrics);
    }
}
