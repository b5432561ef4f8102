/*
 * Artist view contract for the favorites screen, adding nothing to FavoritesBaseView typed for
 * IArtist.
 */
package il.co.calvano.musix.UI.screens.favorites.artist.mvp;

import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseView;

import music.tele2.ru.playercore.model.IArtist;

public interface FavoritesAllArtistView extends FavoritesBaseView<IArtist>
{


}
