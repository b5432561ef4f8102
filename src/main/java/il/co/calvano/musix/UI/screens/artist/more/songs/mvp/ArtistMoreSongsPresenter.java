/*
 * Supplies paged song lists for one artist from the promotions API, turning item offsets into
 * 1-based page numbers. getRequest feeds the pagination base class with pairs of items and total
 * count. provideMapper gives a mapper with a fixed page size of 50. getAllSongs asks for one
 * oversized page from offset 0.
 */
package il.co.calvano.musix.UI.screens.artist.more.songs.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.BasePaginationPresenter;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class ArtistMoreSongsPresenter extends BasePaginationPresenter<ISong, PaginationView<ISong>, BaseModel> {
    private int contentId;


    public ArtistMoreSongsPresenter(PaginationView<ISong> view, int contentId) {
        super(view);
        this.contentId = contentId;
    }

    @Override
    protected Observable<Pair<List<ISong>, Integer>> getRequest(int offset, int limit) {
        // Page number is offset / limit + 1, so offset 40 with limit 20 asks for page 3; an offset
        // that is not a multiple of limit rounds down to the page containing it.
        return ApiModule.getPromotionsApi().getArtistsSongs(contentId, offset / limit + 1, limit).doOnError(L::logException).map(songPackage -> {
            return new Pair<>(songPackage.getItems(), songPackage.getTotalCount());
        });
    }

    public SongPagingMapper provideMapper() {
        // Page size is fixed at 50 whatever the paging request holds, so offset 120 maps to page
        // 3.
        return songPaging -> ApiModule.getPromotionsApi().getArtistsSongs(contentId, songPaging.offset / 50 + 1, 50).doOnError(L::logException).map(SongPackage::getItems);
    }

    /**
     * Offset 0 and limit 100000 request page 1 with a size of 100000; the type argument does not
     * affect the request.
     */
    public Observable<Pair<List<ISong>, Integer>> getAllSongs(int type) {
        return  getRequest(0, 100000);
    }


}
