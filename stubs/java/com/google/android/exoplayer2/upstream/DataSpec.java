// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer, OldOfflineDataSourceFactory): what a DataSource opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
