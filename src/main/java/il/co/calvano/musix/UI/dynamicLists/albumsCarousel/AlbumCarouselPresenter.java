package il.co.calvano.musix.UI.dynamicLists.albumsCarousel;

import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.album.AlbumPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import java.util.List;

/**
 * Pages the albums of one content item from the promotions API into a carousel. Each request asks
 * for 50 albums per page.
 */
public class AlbumCarouselPresenter extends PaginationPresenter<Album, PaginationView<Album>, BaseModel> {

    private int contentId;

    public AlbumCarouselPresenter(int contentId) {
        super(null, null);
        this.contentId = contentId;
    }

    @Override
    protected PaginationTool.Builder<List<Album>> getPaginationObservable(RecyclerView view) {
        // The page number comes from the item offset. An offset of 0 asks for page 1, 50 for page
        // 2, and 120 for page 3 (120 / 50 = 2, plus 1). Errors are logged and still passed
        // downstream, and each page is reduced to its item list.
        return PaginationTool.buildPagingObservable(view, (offset) ->
            ApiModule.getPromotionsApi()
                    .getAlbumPackage(contentId, offset / 50 + 1, 50, "AlbumPackage")
                    .doOnError(L::logException)
                    .map(AlbumPackage::getItems)
        );
    }
}
