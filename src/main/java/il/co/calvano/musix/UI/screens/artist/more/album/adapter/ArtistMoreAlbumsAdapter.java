/*
 * Album list adapter for the artist's full album screen. All list behaviour comes from the base
 * album adapter; this class only tells it to build ArtistMoreAlbumsHolder rows.
 */
package il.co.calvano.musix.UI.screens.artist.more.album.adapter;

import android.view.View;

import il.co.calvano.musix.UI.dynamicLists.albumList.BaseAlbumListAdapter;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.List;

public class ArtistMoreAlbumsAdapter extends BaseAlbumListAdapter<ArtistMoreAlbumsHolder>{

    public ArtistMoreAlbumsAdapter(List<Album> albums) {
        super(albums);
    }

    @Override
    protected ArtistMoreAlbumsHolder getHolder(View v) {
        return new ArtistMoreAlbumsHolder(v);
    }
}
