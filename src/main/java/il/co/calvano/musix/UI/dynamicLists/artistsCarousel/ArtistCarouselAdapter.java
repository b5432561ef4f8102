/*
 * Feeds a horizontal list of artists to a paging adapter. Each row inflates the shared
 * song/album/playlist layout, wraps it in an ArtistHolder and binds the artist at its position.
 * New pages arrive through updateData, which swaps in the longer list and reports only the
 * appended range, and the loader row is turned off.
 */
package il.co.calvano.musix.UI.dynamicLists.artistsCarousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.artist.ArtistHolder;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistCarouselAdapter extends PaginationAdapter<List<IArtist>, ArtistHolder> {

    List<IArtist> artists;

    public ArtistCarouselAdapter(List<IArtist> artists) {
        this.artists=artists;
        // The starting list goes to initPrev before any updateData call, so later insert notices
        // are measured from it.
        initPrev(artists);
    }

    @Override
    protected ArtistHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View artistsView = inflater.inflate(R.layout.holder_song_album_playlist, parent, false);
        ArtistHolder listHolder = new ArtistHolder(artistsView);
        return listHolder;
    }

    @Override
    protected void onBindViewHolderInternal(ArtistHolder holder, int position) {
        holder.attachData(artists.get(position));
    }

    @Override
    protected boolean isAllowShowLoader() {
        // Returning false keeps the pagination base from showing a loading row in this carousel.
        return false;
    }

    @Override
    public void updateData(List<IArtist> artists){
        this.artists=artists;
        // Notifies at the old end before moving prevPos to the new size. For example, with 50
        // artists before and 100 after, 50 rows are reported at 50 and prevPos becomes 100.
        notifyItemRangeInserted(prevPos, this.artists.size() - prevPos);
        prevPos = this.artists.size();
    }

    @Override
    protected List<IArtist> getData() {
        return artists;
    }
}
