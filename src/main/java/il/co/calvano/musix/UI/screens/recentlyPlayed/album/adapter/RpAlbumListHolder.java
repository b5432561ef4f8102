/*
 * Album row holder for recently played albums, with no behaviour beyond BaseAlbumListHolder.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListHolder;

public class RpAlbumListHolder extends BaseAlbumListHolder {

    public RpAlbumListHolder(View view) {
        super(view);
    }
}
