package il.co.calvano.musix.UI.dynamicLists.albumsCarousel;

import android.view.View;

import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.BaseCarouselHolder;
import il.co.calvano.musix.UI.models.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts an album carousel inside a row. initCarousel has to run before attachData, because until
 * then there is no adapter and incoming data is dropped.
 */
public class AlbumCarouselHolder extends BaseCarouselHolder<Album> {

    private AlbumCarouselAdapter mAdapter;

    public AlbumCarouselHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void attachData(List<Album> data) {
        // A null adapter means initCarousel has not run yet, so the list is ignored.
        if (mAdapter != null) {
            mAdapter.updateData(data);
        }
    }

    @Override
    public void initCarousel() {
        // Starts with an empty list so that the first attachData announces every album as new.
        mAdapter = new AlbumCarouselAdapter(new ArrayList<>());
        initBaseCarousel(mAdapter);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }
}
