/*
 * Opens the offline playlist screen for the playlist given at construction when a row is tapped,
 * using the static CoreActivity.sActivity rather than the clicked view's context.
 */
package il.co.calvano.musix.UI.screens.offline.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.offline.catalogPlaylist.OfflinePlaylistFragment;

public class OfflinePlaylistHolderClickListener implements View.OnClickListener {

    private Playlist playlist;

    public OfflinePlaylistHolderClickListener(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        OfflinePlaylistFragment.start(CoreActivity.sActivity, playlist);
    }
}
