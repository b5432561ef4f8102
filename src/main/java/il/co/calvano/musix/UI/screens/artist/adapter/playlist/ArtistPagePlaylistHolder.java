/*
 * Shows an artist's playlists as a carousel section on the artist page, with a link that opens a
 * full list of that artist's playlists. initCarousel must run first, because it builds the adapter
 * that attachData fills with each loaded page and that getPaginationAdapter hands back for paging.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.playlist;

import android.view.View;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.dynamicLists.playlistsCarousels.PlaylistCarouselAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPageHolder;
import il.co.calvano.musix.UI.screens.artist.more.playlist.ArtistMorePlaylistsFragment;

import java.util.ArrayList;
import java.util.List;

public class ArtistPagePlaylistHolder extends BaseArtistPageHolder<Playlist> {


    private PlaylistCarouselAdapter mAdapter;

    public ArtistPagePlaylistHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void attachData(List<Playlist> data) {
        // Data that arrives before initCarousel has built the adapter is dropped without error,
        // and getPaginationAdapter returns null until then.
        if(mAdapter != null) {
            mAdapter.updateData(data);
        }
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }

    @Override
    public void initCarousel() {
        mAdapter = new PlaylistCarouselAdapter(new ArrayList<>());
        initBaseCarousel(mAdapter);
    }


    @Override
    protected String getTitle() {
        return Localization.getInstance().getAndroidArtistTitlePlaylists();
    }

    @Override
    protected String getMoreTitle() {
        return Localization.getInstance().getAndroidArtistOpenMorePlaylists();
    }

    @Override
    public void onMoreClick() {
        // The artist is the one held by the base holder; the playlist screen opens inside the
        // shared current activity.
        ArtistMorePlaylistsFragment.start(CoreActivity.sActivity,artist);
    }

}
