// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (MusicPlayer, PlayerService): the player. It stands for the renderers and the audio device: it
// reads the media through its DataSource, takes its length as the duration, and keeps a playing
// position on the SystemClock.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * prepare() reads the whole media on a background thread (open, read to the end, close) and
 * counts its bytes; then the player is READY with a duration of that many bytes at 128 kbit/s, or
 * it reports the error and goes back to IDLE. While READY with play-when-ready set, the position
 * runs with SystemClock.elapsedRealtime() and the player goes to ENDED at the duration.
 *
 * Use it from one thread, the one that built it; listeners are told on that thread's looper.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    /**
     * What getDuration() gives while the duration is not known.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * 128 kbit/s is 16 bytes a millisecond.
     */
    private static final long BYTES_PER_MS = 128000 / 8 / 1000;

    private static final int READ_BUFFER_SIZE = 16 * 1024;

    private interface ListenerCall {
        void on(Player.EventListener listener);
    }

    private final Handler handler;
    private final LoadControl loadControl;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endOfMedia = this::checkEnded;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;

    /**
     * The position at positionTimeMs (elapsedRealtime); while playing, the time since then is
     * added.
     */
    private long positionMs;
    private long positionTimeMs;

    /**
     * Counts prepare/stop/release calls; a load that no longer has the current id is dropped.
     */
    private volatile int loadId;
    private volatile long bytesLoaded;
    private volatile long bytesTotal = -1;

    SimpleExoPlayer(LoadControl loadControl) {
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        holdPosition();
        final int id = ++loadId;
        final ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        durationMs = TIME_UNSET;
        bytesLoaded = 0;
        bytesTotal = -1;
        loadControl.onPrepared();
        setState(STATE_BUFFERING);
        dispatch(listener -> listener.onLoadingChanged(true));
        new Thread(() -> load(id, source), "ExoPlayerLoader").start();
    }

    /**
     * Runs on the loading thread.
     */
    private void load(int id, ExtractorMediaSource source) {
        long count = 0;
        IOException error = null;
        DataSource dataSource = null;
        try {
            dataSource = source.getDataSourceFactory().createDataSource();
            long length = dataSource.open(new DataSpec(source.getUri()));
            if (id == loadId) {
                bytesTotal = length;
            }
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                if (id != loadId) {
                    return;
                }
                count += read;
                bytesLoaded = count;
            }
        } catch (IOException e) {
            error = e;
        } catch (RuntimeException e) {
            error = new Loader.UnexpectedLoaderException(e);
        } finally {
            if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (IOException e) {
                    Log.w(TAG, "close failed", e);
                }
            }
        }
        final long bytes = count;
        final IOException loadError = error;
        handler.post(() -> onLoadFinished(id, bytes, loadError));
    }

    private void onLoadFinished(int id, long bytes, IOException error) {
        if (id != loadId) {
            return;
        }
        dispatch(listener -> listener.onLoadingChanged(false));
        holdPosition();
        if (error != null) {
            Log.w(TAG, "loading failed", error);
            setState(STATE_IDLE);
            final ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            dispatch(listener -> listener.onPlayerError(exception));
            return;
        }
        bytesTotal = bytes;
        bytesLoaded = bytes;
        durationMs = bytes / BYTES_PER_MS;
        positionMs = Math.min(positionMs, durationMs);
        setState(STATE_READY);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(final boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        final int state = playbackState;
        dispatch(listener -> listener.onPlayerStateChanged(playWhenReady, state));
    }

    /**
     * Seeking an ended player makes it READY again.
     */
    @Override
    public void seekTo(long positionMs) {
        holdPosition();
        this.positionMs = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            this.positionMs = Math.min(this.positionMs, durationMs);
        }
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        dispatch(Player.EventListener::onSeekProcessed);
    }

    /**
     * Drops the media: back to IDLE at position 0, with no duration.
     */
    @Override
    public void stop() {
        holdPosition();
        loadId++;
        positionMs = 0;
        durationMs = TIME_UNSET;
        bytesLoaded = 0;
        bytesTotal = -1;
        loadControl.onStopped();
        setState(STATE_IDLE);
    }

    /**
     * Tells no listener; the player must not be used afterwards.
     */
    @Override
    public void release() {
        loadId++;
        handler.removeCallbacks(endOfMedia);
        listeners.clear();
        playbackState = STATE_IDLE;
        loadControl.onReleased();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - positionTimeMs);
    }

    @Override
    public int getBufferedPercentage() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            return 100;
        }
        long total = bytesTotal;
        return total > 0 ? (int) Math.min(100, bytesLoaded * 100 / total) : 0;
    }

    private boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /**
     * Freezes the running position; called before the state, play-when-ready or position change.
     */
    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionTimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(final int state) {
        boolean changed = playbackState != state;
        playbackState = state;
        scheduleEnd();
        if (changed) {
            final boolean ready = playWhenReady;
            dispatch(listener -> listener.onPlayerStateChanged(ready, state));
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (isPlaying()) {
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (!isPlaying()) {
            return;
        }
        if (getCurrentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        holdPosition();
        setState(STATE_ENDED);
    }

    /**
     * Tells the listeners at once when called on the player's looper, else posts there.
     */
    private void dispatch(final ListenerCall call) {
        if (Looper.myLooper() == handler.getLooper()) {
            for (Player.EventListener listener : listeners) {
                call.on(listener);
            }
        } else {
            handler.post(() -> {
                for (Player.EventListener listener : listeners) {
                    call.on(listener);
                }
            });
        }
    }
}
