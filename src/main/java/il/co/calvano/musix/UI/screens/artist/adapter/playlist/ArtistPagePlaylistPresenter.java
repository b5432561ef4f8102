/*
 * Loads an artist's playlists for the artist page's playlist carousel, one page at a time. The
 * base presenter supplies the offset and page size, and the result is returned as the list of
 * items with the server's total count.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.playlist;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPagePresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class ArtistPagePlaylistPresenter extends BaseArtistPagePresenter<Playlist, PaginationView<Playlist>, BaseModel>{

    public ArtistPagePlaylistPresenter(int contentId, ArtistPageHeaderProgress headerProgress) {
        // The view is passed as null; the artist id and the header progress are kept by the base
        // presenter.
        super(null, contentId, headerProgress);
    }

    @Override
    protected Observable<Pair<List<Playlist>, Integer>> getRequest(int offset, int pageSize) {
        // The API expects a 1-based page number, not an offset, so integer division converts it:
        // offset 20 with page size 10 asks for page 3. Errors are logged and still passed on.
        return ApiModule.getPromotionsApi().getArtistsPlaylists(contentId,offset/pageSize + 1,pageSize)
                .doOnError(L::logException)
                .map(pp->new Pair<>(pp.getItems(),pp.getTotalCount()));
    }
}
