// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (PlayerService.onPlayerError): a playback failure.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Every failure of this player comes from loading the media, so every one is a source error.
 */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(IOException cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    /**
     * @return the error raised while loading the media
     */
    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
