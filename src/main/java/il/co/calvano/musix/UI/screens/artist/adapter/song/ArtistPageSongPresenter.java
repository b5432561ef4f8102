/*
 * Loads the few songs shown on the artist page and limits the section to one short page. The page
 * size asked for by the base presenter is ignored, and the reported total is capped so that paging
 * cannot go past that page.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.song;

import android.util.Pair;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.PaginationView;
import il.co.calvano.musix.UI.screens.artist.adapter.ArtistPageHeaderProgress;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPagePresenter;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class ArtistPageSongPresenter extends BaseArtistPagePresenter<ISong, PaginationView<ISong>, BaseModel>{


    public ArtistPageSongPresenter(int contentId, ArtistPageHeaderProgress headerProgress) {
        super(null, contentId, headerProgress);
    }

    @Override
    protected Observable<Pair<List<ISong>, Integer>> getRequest(int offset, int pageSize) {
        // The artist page always shows at most 3 songs
        return ApiModule.getPromotionsApi().getArtistsSongs(contentId,offset/3 + 1,3)
                .doOnError(L::logException)
                .map(sp->new Pair<>(sp.getItems(),sp.getTotalCount()<=3?sp.getTotalCount():3));
    }
}
