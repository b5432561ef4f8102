// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer, OldOfflineDataSourceFactory): a readable stream of media bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * open, then read until -1, then close. A source may be opened again after close.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * @return the number of bytes that can be read, or -1 when not known
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * @return the number of bytes read, or -1 at the end of the data
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /**
     * @return the URI opened, or null when not open
     */
    Uri getUri();

    void close() throws IOException;
}
