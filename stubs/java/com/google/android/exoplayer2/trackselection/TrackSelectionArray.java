// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection), written from the
// project's callers: the type of Player.EventListener.onTracksChanged, never reported by this
// player.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
