// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers:
// the type of Player.EventListener.onPlaybackParametersChanged. This player plays at normal speed
// only, so it never reports one.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
