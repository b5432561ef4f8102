/*
 * Binds offline playlists in the shared playlist row, with a click listener that opens the offline
 * playlist screen and a mini placeholder image.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListHolder;

public class OfflinePlaylistListHolder extends BasePlaylistListHolder {

    public OfflinePlaylistListHolder(View view) {
        super(view);
    }

    @Override
    protected View.OnClickListener provideOnClickListener() {
        // Captures the value of the playlist field at the time of the call.
        return new OfflinePlaylistHolderClickListener(playlist);
    }

    @Override
    protected int getDefaultPlaylistImageRes() {
        return R.drawable.mini_playlist_placeholder;
    }
}
