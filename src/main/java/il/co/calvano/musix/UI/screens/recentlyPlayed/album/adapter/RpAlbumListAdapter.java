/*
 * Album list adapter for recently played albums; the only thing it adds to the base adapter is a
 * creator of RpAlbumListHolder for each row view.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListAdapter;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.List;

public class RpAlbumListAdapter extends BaseAlbumListAdapter<RpAlbumListHolder> {

    public RpAlbumListAdapter(List<Album> data) {
        super(data);
    }

    @Override
    protected RpAlbumListHolder getHolder(View view) {
        return new RpAlbumListHolder(view);
    }
}
