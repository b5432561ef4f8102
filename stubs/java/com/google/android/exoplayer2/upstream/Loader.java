// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (PlayerService.onPlayerError): the home of the error raised when loading the media
// failed with something other than an IOException.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class Loader {

    private Loader() {
    }

    public static final class UnexpectedLoaderException extends IOException {

        public UnexpectedLoaderException(Throwable cause) {
            super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
        }
    }
}
