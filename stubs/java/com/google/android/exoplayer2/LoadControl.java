// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers:
// the player's buffering policy, implemented by the player core (CustomLoadControl).
package com.google.android.exoplayer2;

/**
 * This player always loads the whole media before it is READY; it tells the load control when it
 * is prepared, stopped and released.
 */
public interface LoadControl {

    default void onPrepared() {
    }

    default void onStopped() {
    }

    default void onReleased() {
    }
}
