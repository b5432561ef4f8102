/*
 * Supplies album pages for one artist to the shared pagination logic, turning each API response
 * into a pair of items and total count.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.album;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPagePresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class ArtistPageAlbumPresenter extends BaseArtistPagePresenter<Album, PaginationView<Album>, BaseModel> {

    public ArtistPageAlbumPresenter(int id, ArtistPageHeaderProgress headerProgress) {
        super(null, id, headerProgress);
    }

    @Override
    protected Observable<Pair<List<Album>,Integer>> getRequest(int currentCount, int count) {
        // The page number comes from how many items are already loaded: with count 10,
        // currentCount 0 gives page 1 and 20 gives page 3, and count must not be zero. doOnError
        // only observes the error, which still reaches the subscriber.
        return ApiModule.getPromotionsApi().getArtistsAlbums(contentId, (currentCount / count) + 1, count).
                doOnError(L::logException).map(ap -> new  Pair<>(ap.getItems(), ap.getTotalCount()));
    }

}
