/*
 * Fetches an artist's details and pages of its play-all song list from the promotions API for the
 * artist screen, logging each error before passing it on to the subscriber.
 */
package il.co.calvano.musix.UI.screens.artist.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class ArtistModel extends BaseModel {

    public Observable<Artist> getArtist(int artistId) {
        return ApiModule.getPromotionsApi().getArtist(artistId).doOnError(L::logException).map(BaseApiAnswer::getItem);
    }

    public Observable<List<ISong>> getArtistPlayAll(int artistId, int page) {
        // The second argument is an item offset turned into a 1-based page of 50 songs: offset 0
        // gives page 1, offset 100 gives page 3. Page size goes before page number in this call.
        return ApiModule.getPromotionsApi().getArtistPlayAll(artistId, 50, page / 50 + 1).doOnError(L::logException).map(SongPackage::getItems);
    }
}
