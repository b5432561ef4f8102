/*
 * Holds one playlist carousel row. initCarousel creates an empty adapter and hands it to the base
 * carousel, after which attachData forwards each new list to that adapter.
 */
package il.co.calvano.musix.UI.dynamicLists.playlistsCarousels;

import android.view.View;

import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.BaseCarouselHolder;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of Playlist carousel
 */
public class PlaylistCarouselHolder extends BaseCarouselHolder<Playlist> {

    private PlaylistCarouselAdapter mAdapter;


    public PlaylistCarouselHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void attachData(List<Playlist> data) {
        // Before initCarousel has run there is no adapter, so data passed here is dropped rather
        // than stored.
        if (mAdapter != null) {
            mAdapter.updateData(data);
        }
    }

    @Override
    public void initCarousel() {
        mAdapter = new PlaylistCarouselAdapter(new ArrayList<>());
        initBaseCarousel(mAdapter);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }
}
