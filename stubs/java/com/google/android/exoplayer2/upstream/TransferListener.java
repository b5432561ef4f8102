// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream), written from the project's
// callers (MusicPlayer passes null to DefaultDataSourceFactory): would be told of data transfers.
// The stand-in data sources tell no one.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
