// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (PlayerService.onPlayerError): a DataSource over HTTP, and its error.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    /**
     * A failed connection, a failed read, or a response code other than 2xx.
     */
    class HttpDataSourceException extends IOException {

        public HttpDataSourceException(String message) {
            super(message);
        }

        public HttpDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }
}
