// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer, OldOfflineDataSourceFactory): a DataSource over a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens the path of the URI (a plain path or a file:// URI). Opening it again while it is open
 * starts over from the beginning of the file.
 */
public class FileDataSource implements DataSource {

    public static class FileDataSourceException extends IOException {

        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private RandomAccessFile file;
    private Uri uri;
    private long bytesRemaining;

    public FileDataSource() {
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        close();
        uri = dataSpec.uri;
        try {
            file = new RandomAccessFile(uri.getPath(), "r");
            bytesRemaining = file.length();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int read;
        try {
            read = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        if (read > 0) {
            bytesRemaining -= read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        uri = null;
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            file = null;
            bytesRemaining = 0;
        }
    }
}
