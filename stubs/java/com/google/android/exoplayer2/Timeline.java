// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers:
// the type of Player.EventListener.onTimelineChanged. This player plays a single item, so it never
// reports one.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
