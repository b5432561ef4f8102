/*
 * Fetches one page of an artist's albums for the album list screen, identified by the artist id.
 * Each result is returned as the page's albums paired with the server's total count, which the
 * base paging logic uses to decide whether more pages remain.
 */
package il.co.calvano.musix.UI.screens.artist.more.album.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class ArtistMoreAlbumsPresenter extends BasePaginationPresenter<Album, PaginationView<Album>, BaseModel> {

    private int contentId;

    public ArtistMoreAlbumsPresenter(PaginationView<Album> view, int contentId) {
        super(view);
        this.contentId = contentId;
    }

    @Override
    protected Observable<Pair<List<Album>, Integer>> getRequest(int offset, int limit) {
        // The offset becomes a 1-based page number: offset 40 with limit 20 asks for page 3. A
        // limit of 0 would throw.
        return ApiModule.getPromotionsApi().getArtistsAlbums(contentId,offset/limit + 1,limit)
                .doOnError(L::logException)
                .map(ap->new Pair<>(ap.getItems(),ap.getTotalCount()));
    }
}
