/*
 * Album list adapter for the favorites screen. It reuses BaseAlbumListAdapter and only swaps in
 * FavoritesAlbumListHolder as the holder built for each row view.
 */
package il.co.calvano.musix.UI.screens.favorites.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListAdapter;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.List;

public class FavoritesAlbumListAdapter extends BaseAlbumListAdapter<FavoritesAlbumListHolder>
{
    public FavoritesAlbumListAdapter(List<Album> albums)
    {
        super(albums);
    }



    @Override protected FavoritesAlbumListHolder getHolder(View view)
    {
        return new FavoritesAlbumListHolder(view);
    }
}
