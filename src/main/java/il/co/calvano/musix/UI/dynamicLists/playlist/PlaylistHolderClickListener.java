/*
 * Holds one Playlist and, on click, opens PlaylistFragment for it through the static
 * CoreActivity.sActivity. The clicked view itself is not used.
 */
package il.co.calvano.musix.UI.dynamicLists.playlist;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;

public class PlaylistHolderClickListener implements View.OnClickListener {

    private Playlist playlist;

    public PlaylistHolderClickListener(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        PlaylistFragment.start(CoreActivity.sActivity, playlist);
    }
}
