// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection), written from the
// project's callers (MusicPlayer): a track selection policy. The stand-in player has one audio
// stream and no choice to make.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory() {
        }
    }
}
