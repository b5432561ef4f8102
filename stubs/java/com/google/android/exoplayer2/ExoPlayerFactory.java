// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (MusicPlayer): builds players.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * The player reports to its listeners on the looper of the calling thread (the main looper if
     * the thread has none).
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(loadControl);
    }
}
