/*
 * View contract for the recently played songs screen; it adds nothing to the base view.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.song.mvp;

import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseView;

import music.tele2.ru.playercore.model.ISong;

public interface RpAllSongsView extends RpBaseView<ISong> {
}
