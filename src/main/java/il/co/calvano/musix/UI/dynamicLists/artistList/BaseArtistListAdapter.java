/*
 * Supplies artist rows to a paged list. The constructor takes the first page, and each later page
 * arrives through updateData as the whole list so far. Every row uses the shared
 * album-and-playlist row layout, bound through BaseArtistListHolder.
 */
package il.co.calvano.musix.UI.dynamicLists.artistList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.models.artist.Artist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseArtistListAdapter extends PaginationAdapter<List<Artist>, BaseArtistListHolder> {

    /**
     * The list behind every row; it is swapped for a new list and never edited here.
     */
    private List<Artist> data;

    public BaseArtistListAdapter(List<Artist> artists) {
        data = artists;
        initPrev(artists);
    }

    @Override
    protected BaseArtistListHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_artist_more_album_playlist, parent, false);
        return new BaseArtistListHolder(view);
    }

    @Override
    protected void onBindViewHolderInternal(BaseArtistListHolder holder, int position) {
        holder.attachData(data.get(position));
    }

    @Override
    public void updateData(List<Artist> data) {
        this.data = data;
        // For example, with prevPos at 100 and a list of 150, rows 100 to 149 are announced as
        // inserted. Rows before prevPos are not rebound, so the new list should start with the
        // items already shown.
        notifyItemRangeInserted(prevPos, data.size() - prevPos);
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return data;
    }

    @Override
    public void clearData() {
        // A fresh empty list and a prevPos of 0 make the next updateData count every item as new.
        data = new ArrayList<>();
        prevPos = 0;
        notifyDataSetChanged();
    }
}
