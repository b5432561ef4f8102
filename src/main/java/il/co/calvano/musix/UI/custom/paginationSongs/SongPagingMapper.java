/*
 * Turns a SongPaging request into an Observable of that page's songs, applied through switchMap.
 */
package il.co.calvano.musix.UI.custom.paginationSongs;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public interface SongPagingMapper extends Function<SongPaging, Observable<List<ISong>>> {
}
