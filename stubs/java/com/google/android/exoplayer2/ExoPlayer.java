// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (MusicPlayer, PlayerService): a Player that plays a MediaSource.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    /**
     * Loads the media of the source; the player goes to BUFFERING, then READY (or reports an
     * error and goes back to IDLE).
     */
    void prepare(MediaSource mediaSource);

    /**
     * The listener type PlayerService implements; the same events as {@link Player.EventListener}.
     */
    interface EventListener extends Player.EventListener {
    }
}
