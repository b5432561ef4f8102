/*
 * Row holder for favorite playlists that picks its click behavior by playlist type and supplies a
 * small placeholder drawable as the default image.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListHolder;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistHolderClickListener;

public class FavoritesPlaylistListHolder extends BasePlaylistListHolder {
    public FavoritesPlaylistListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View.OnClickListener provideOnClickListener() {
        // The type is compared ignoring case. Playlists of type "UserPublicPlaylist", the type the
        // create-playlist presenter assigns, open through the user playlist listener, and all
        // other playlists keep the base click.
        if ("UserPublicPlaylist".equalsIgnoreCase(playlist.getType())) {
            return new UserPlaylistHolderClickListener(playlist);
        } else {
            return super.provideOnClickListener();
        }
    }

    @Override
    protected int getDefaultPlaylistImageRes() {
        return R.drawable.mini_playlist_placeholder;
    }
}
