/*
 * Callbacks the artist presenter uses to toggle a progress indicator, show the loaded artist and
 * hand over the play-all song list.
 */
package il.co.calvano.musix.UI.screens.artist.mvp;

import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

public interface ArtistView extends BaseView {
    void showProgress();

    void hideProgress();

    void updateArtist(IArtist artist);

    void attachArtistRadioSongs(List<ISong> songs);

}
