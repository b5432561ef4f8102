/*
 * Row for the artist's album list, using the base album row as it is.
 */
package il.co.calvano.musix.UI.screens.artist.more.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListHolder;

public class ArtistMoreAlbumsHolder extends BaseAlbumListHolder {

    public ArtistMoreAlbumsHolder(View itemView) {
        super(itemView);
    }
}
