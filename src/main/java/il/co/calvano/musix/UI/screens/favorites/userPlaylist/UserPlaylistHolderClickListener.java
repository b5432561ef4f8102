/*
 * Click handler bound to one playlist: each click opens UserPlaylistFragment for it on the shared
 * CoreActivity.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.models.playlist.Playlist;

public class UserPlaylistHolderClickListener implements View.OnClickListener {

	/**
	 * Set at construction; every click opens this same playlist.
	 */
	private Playlist playlist;

	public UserPlaylistHolderClickListener(Playlist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onClick(View view) {
		UserPlaylistFragment.start(CoreActivity.sActivity, playlist);
	}
}
