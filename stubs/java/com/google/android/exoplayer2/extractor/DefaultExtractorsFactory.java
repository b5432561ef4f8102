// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.extractor), written from the project's
// callers (MusicPlayer): the usual ExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
