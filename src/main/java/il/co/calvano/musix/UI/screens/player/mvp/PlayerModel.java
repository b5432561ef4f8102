/*
 * Wraps the two network calls the player screen needs: lyrics by song id, and a single song found
 * by searching with only the id filled in.
 */
package il.co.calvano.musix.UI.screens.player.mvp;

import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.BaseApiAnswer;
import il.co.calvano.musix.UI.models.song.LyricsText;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

public class PlayerModel extends BaseModel {

    public Observable<BaseApiAnswer<LyricsText>> getLyricsText(final int songId) {
        return ApiModule.getPromotionsApi().getLyricsText(songId);
    }

    public Observable<Song> getSong(final int songId) {
        // The search gets an empty query, two zeros and the id as a string, and the first result
        // is cast to Song. An answer with no songs makes get(0) throw, so the stream ends in
        // error.
        return ApiModule.getSearchApi().search("", 0, 0, "" + songId)
                .map(answer -> (Song) answer.getSongs().get(0));
    }
}
