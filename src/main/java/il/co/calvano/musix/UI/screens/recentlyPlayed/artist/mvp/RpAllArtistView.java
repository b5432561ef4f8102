/*
 * Artist view contract; it only fixes the item type of the recently played base view to IArtist.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.artist.mvp;

import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseView;

import music.tele2.ru.playercore.model.IArtist;

public interface RpAllArtistView extends RpBaseView<IArtist> {
}
