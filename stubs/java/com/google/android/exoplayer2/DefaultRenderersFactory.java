// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the project's callers
// (MusicPlayer): the renderers of a player. The stand-in player renders nothing (it keeps only a
// playing position), so there is nothing to configure.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
