/*
 * Loads one page of an artist's playlists from the promotions API for the pagination base
 * presenter, as the page items paired with the total count.
 */
package il.co.calvano.musix.UI.screens.artist.more.playlist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class ArtistMorePlaylistsPresenter extends BasePaginationPresenter<Playlist, PaginationView<Playlist>, BaseModel> {

    private int contentId;

    public ArtistMorePlaylistsPresenter(PaginationView<Playlist> view, int contentId) {
        super(view);
        this.contentId = contentId;
    }

    @Override
    protected Observable<Pair<List<Playlist>, Integer>> getRequest(int start, int count) {
        return ApiModule
                .getPromotionsApi()
                .getArtistsPlaylists(contentId, start / count + 1, count)
                .doOnError(L::logException)
                .map(playlistPackage -> new Pair<>(playlistPackage.getItems(), playlistPackage.getTotalCount()));
    }
}
