/*
 * Feeds album tiles to a horizontal paged carousel. It starts from a given list and adds each new
 * page through updateData as the whole list so far. Each tile is an AlbumHolder bound to the album
 * at its position.
 */
package il.co.calvano.musix.UI.dynamicLists.albumsCarousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.album.AlbumHolder;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.Collection;
import java.util.List;

public class AlbumCarouselAdapter extends PaginationAdapter<List<Album>, AlbumHolder> {

    /**
     * Replaced wholesale on every update; position lookups read whichever list was set last.
     */
    List<Album> albums;

    public AlbumCarouselAdapter(List<Album> albums) {
        this.albums = albums;
        initPrev(albums);
    }

    @Override
    protected AlbumHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_song_album_playlist, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    protected void onBindViewHolderInternal(AlbumHolder holder, int position) {
        holder.attachData(albums.get(position));
    }

    @Override
    public void updateData(List<Album> data) {
        albums = data;
        // For example, with prevPos at 0 and a first page of 50, rows 0 to 49 are announced and
        // prevPos becomes 50.
        notifyItemRangeInserted(prevPos, albums.size() - prevPos);
        prevPos = albums.size();
    }

    @Override
    protected Collection getData() {
        return albums;
    }

    @Override
    protected boolean isAllowShowLoader() {
        return false;
    }
}
