// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source), written from the project's
// callers (MusicPlayer): the media a player is prepared with. The only kind is
// ExtractorMediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
