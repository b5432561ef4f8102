/*
 * Row holder for a recently played playlist that picks the click behaviour by playlist type and
 * supplies its own default image resource.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.adapter;

import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.dynamicLists.playlistList.BasePlaylistListHolder;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.UserPlaylistHolderClickListener;

public class RpPlaylistListHolder extends BasePlaylistListHolder {

    public RpPlaylistListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View.OnClickListener provideOnClickListener() {
        // Calling equalsIgnoreCase on the literal means a null type falls through to the default
        // listener, and "userpublicplaylist" also matches.
        if ("UserPublicPlaylist".equalsIgnoreCase(playlist.getType())) {
            return new UserPlaylistHolderClickListener(playlist);
        }

        return super.provideOnClickListener();
    }

    @Override
    protected int getDefaultPlaylistImageRes() {
        return R.drawable.mini_playlist_placeholder;
    }
}
