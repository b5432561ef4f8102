// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection), written from the
// project's callers (MusicPlayer): picks the tracks a player plays. The stand-in player has one
// audio stream, so there is nothing to pick.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
