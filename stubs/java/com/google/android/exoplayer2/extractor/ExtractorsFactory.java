// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.extractor), written from the project's
// callers (MusicPlayer): what would take the media apart. The stand-in player does not decode, so
// it has nothing to ask of it.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
