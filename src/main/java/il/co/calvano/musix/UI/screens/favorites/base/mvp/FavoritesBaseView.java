/*
 * Extends the pagination view with a callback that receives a shuffled list of favorite songs to
 * play.
 */
package il.co.calvano.musix.UI.screens.favorites.base.mvp;

import il.co.calvano.musix.UI.base.PaginationView;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public interface FavoritesBaseView<T> extends PaginationView<T> {
    void attachShuffleSongs(List<ISong> songs);
}
