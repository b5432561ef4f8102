/*
 * Fills an artist page row with an album carousel. The base holder's attach() calls initCarousel
 * to create the adapter. Album pages then arrive through attachData, are tagged with the page's
 * artist and are pushed into that adapter. The more button opens the full album list for the same
 * artist.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.album;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.albumsCarousel.AlbumCarouselAdapter;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPageHolder;
import il.co.calvano.musix.UI.screens.artist.more.album.ArtistMoreAlbumsFragment;

import java.util.ArrayList;
import java.util.List;

public class ArtistPageAlbumHolder extends BaseArtistPageHolder<Album> {

    private AlbumCarouselAdapter mAdapter;

    public ArtistPageAlbumHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void attachData(List<Album> items) {
        // Each album gets the page's artist before it is shown; the cast means the artist must be
        // an Artist, not only an IArtist.
        for (Album album : items) {
            album.setArtist((Artist) artist);
        }
        // mAdapter stays null until initCarousel runs, so data that arrives earlier is not shown.
        if (mAdapter != null)
            mAdapter.updateData(items);
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }

    @Override
    public void initCarousel() {
        mAdapter = new AlbumCarouselAdapter(new ArrayList<>());
        initBaseCarousel(mAdapter);

    }

    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidArtistTitleAlbums();
    }

    @Override
    protected String getMoreTitle() {
        return Localization.getInstance().getAndroidArtistOpenMoreAlbums();
    }

    @Override
    public void onMoreClick() {
        ArtistMoreAlbumsFragment.start(CoreActivity.sActivity, artist);
    }
}
