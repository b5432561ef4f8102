// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source), written from the project's
// callers: the type of Player.EventListener.onTracksChanged. This player has no tracks to choose
// from, so it never reports one.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
