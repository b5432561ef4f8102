/*
 * Supplies paged playlist data for one carousel. Each page request built by the pagination tool
 * calls the promotions API for the content id stored at construction, and the response is reduced
 * to its item list.
 */
package il.co.calvano.musix.UI.dynamicLists.playlistsCarousels;

import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import java.util.List;

/**
 * playlist presenter for Playlist carousel
 */
public class PlaylistCarouselPresenter extends PaginationPresenter<Playlist, PaginationView<Playlist>, BaseModel> {

    int contentId;

    public PlaylistCarouselPresenter(int contentId) {
        super(null, null);
        this.contentId = contentId;
    }

    @Override
    protected PaginationTool.Builder<List<Playlist>> getPaginationObservable(RecyclerView recyclerView) {
        // Page numbers are one-based with 50 items per page. Scroll position 0 asks for page 1,
        // and position 120 gives 120/50+1 = page 3. Errors are logged before they reach the
        // pagination tool.
        return PaginationTool.buildPagingObservable(recyclerView, pos
                -> ApiModule.getPromotionsApi().getPlaylistPackage(contentId, pos / 50 + 1, 50, "PlaylistPackage")
                .doOnError(L::logException).map(PlaylistPackage::getItems));
    }
}
