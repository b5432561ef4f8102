// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (MusicPlayer, PlayerService): the player's states and its listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player. Listeners are told on the looper of the thread that built the player.
 */
public interface Player {

    /** No media, or stopped, or failed. */
    int STATE_IDLE = 1;
    /** The media is being loaded; it cannot play yet. */
    int STATE_BUFFERING = 2;
    /** The media can play; it plays when play-when-ready is set. */
    int STATE_READY = 3;
    /** The media played to its end. */
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    /**
     * @return the duration in ms, or -9223372036854775807 (unset) while it is not known
     */
    long getDuration();

    long getCurrentPosition();

    /**
     * @return how much of the media is loaded, 0 to 100
     */
    int getBufferedPercentage();

    /**
     * Player events; every method does nothing unless overridden.
     */
    interface EventListener {

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
