/*
 * Row holder that flags each album as opened through the personal area before the base holder
 * binds it, so the flag is already set while base binding runs.
 */
package il.co.calvano.musix.UI.screens.favorites.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListHolder;
import il.co.calvano.musix.UI.models.album.Album;

public class FavoritesAlbumListHolder extends BaseAlbumListHolder
{
    public FavoritesAlbumListHolder(View itemView)
    {
        super(itemView);
    }



    @Override public void attachData(Album album)
    {
        album.setOpenedThroughPersonalArea(true);
        super.attachData(album);
    }
}
