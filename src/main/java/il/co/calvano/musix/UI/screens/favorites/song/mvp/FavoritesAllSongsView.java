/*
 * Song-specific view contract; it declares nothing beyond the base favorites view.
 */
package il.co.calvano.musix.UI.screens.favorites.song.mvp;

import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseView;

import music.tele2.ru.playercore.model.ISong;

public interface FavoritesAllSongsView extends FavoritesBaseView<ISong> {


}
