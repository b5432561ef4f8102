/*
 * Loads a promotion's artists page by page. The paging tool watches the given RecyclerView and,
 * for each request, calls the promotions API for contentId with a fixed page size of 50. It logs
 * failures and unwraps each package into its item list.
 */
package il.co.calvano.musix.UI.dynamicLists.artistsCarousel;

import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.artist.ArtistPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistCarouselPresenter extends PaginationPresenter<IArtist, PaginationView<IArtist>, BaseModel> {

    int contentId;

    public ArtistCarouselPresenter(int contentId) {
        super(null, null);
        this.contentId = contentId;
    }

    @Override
    protected PaginationTool.Builder<List<IArtist>> getPaginationObservable(RecyclerView recyclerView) {
        // The incoming value is divided by the page size to get a 1-based page number: 0 to 49
        // give page 1, 50 gives page 2 and 120 gives page 3.
        return PaginationTool.buildPagingObservable(recyclerView,
                page ->
                        ApiModule.getPromotionsApi().getArtistPackage(contentId,
                                (page / 50) + 1, 50, "ArtistPackage")
                                .doOnError(L::logException)
                                .map(ArtistPackage::getItems)
        );
    }

}
