// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer): makes DefaultDataSources.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    /**
     * @param listener not called by this stand-in (the project passes null)
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, userAgent);
    }
}
