// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer, through DefaultDataSourceFactory): a DataSource that reads http(s) URIs
// over HTTP and anything else as a local file.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public class DefaultDataSource implements DataSource {

    private final String userAgent;

    private DataSource dataSource;

    public DefaultDataSource(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        close();
        String scheme = dataSpec.uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            dataSource = new DefaultHttpDataSource(userAgent);
        } else {
            // Every scheme other than http or https is opened as a local file here, whereas
            // ExoPlayer's DefaultDataSource sends asset, content and raw-resource URIs to their
            // own sources.
            dataSource = new FileDataSource();
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }
}
