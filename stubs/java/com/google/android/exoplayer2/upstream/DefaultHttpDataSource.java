// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer's stream URL, through DefaultDataSourceFactory): an HttpDataSource made
// with OkHttp.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET of the URI with the given User-Agent; the response body is what is read.
 */
public class DefaultHttpDataSource implements HttpDataSource {

    /**
     * ExoPlayer's DefaultHttpDataSource connects with HttpURLConnection; this stub sends every
     * request through one shared OkHttp client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String userAgent;

    private Uri uri;
    private Response response;
    private InputStream stream;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        close();
        uri = dataSpec.uri;
        Request request = new Request.Builder()
                .url(uri.toString())
                .header("User-Agent", userAgent)
                .build();
        try {
            response = CLIENT.newCall(request).execute();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + uri, e);
        }
        if (!response.isSuccessful()) {
            int code = response.code();
            close();
            // A code other than 2xx throws a plain HttpDataSourceException here, while ExoPlayer
            // throws its subclass InvalidResponseCodeException, which carries the response code.
            throw new HttpDataSourceException("Response code: " + code + " for " + dataSpec.uri);
        }
        stream = response.body().byteStream();
        return response.body().contentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            return stream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException("Read failed from " + uri, e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        stream = null;
        if (response != null) {
            response.close();
            response = null;
        }
    }
}
