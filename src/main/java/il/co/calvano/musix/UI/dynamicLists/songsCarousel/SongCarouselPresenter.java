/*
 * Supplies carousel songs for one content id, fetched in pages of 50 from the promotions API. The
 * same fetch serves both the scroll-driven paging observable and the mapper handed to song
 * holders.
 */
package il.co.calvano.musix.UI.dynamicLists.songsCarousel;

import android.support.v7.widget.RecyclerView;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.pagination.PaginationTool;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class SongCarouselPresenter extends PaginationPresenter<ISong, PaginationView<ISong>, BaseModel> {

    private int contentId;

    public SongCarouselPresenter(int contentId){
        super(null, null);
        this.contentId = contentId;
    }

    @Override
    protected PaginationTool.Builder<List<ISong>> getPaginationObservable(RecyclerView recyclerView) {
        return PaginationTool.buildPagingObservable(recyclerView, this::getSongs);
    }


    private Observable<List<ISong>> getSongs(int offset){
        // Converts an item offset to a 1-based page: offset 0 gives page 1, 50 gives page 2, 75
        // also gives page 2. Errors are logged and still passed downstream.
        return ApiModule.getPromotionsApi().getSongPackage(contentId,offset / 50 + 1,50,"SongPackage")
                .doOnError(L::logException)
                .map(SongPackage::getItems);
    }

    public SongPagingMapper provideMapper() {
        // The mapper requests the page holding songPaging.offset.
        return songPaging -> getSongs(songPaging.offset);
    }
}
