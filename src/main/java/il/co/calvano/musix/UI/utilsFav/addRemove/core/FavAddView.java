/*
 * Callbacks FavAddPresenter uses to report favourite changes, with overloads per item type.
 * onEvent fires before the request, with isAdd true for an add and false for a removal. onError
 * carries the same flag once the request has failed and FavUtil has been rolled back.
 */
package il.co.calvano.musix.UI.utilsFav.addRemove.core;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.mvp.BaseView;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

public interface FavAddView extends BaseView {

    void onEvent(ISong song, boolean isAdd);
    void onEvent(IArtist song, boolean isAdd);
    void onEvent(Playlist playlist, boolean isAdd);
    void onEventSongFromPlaylistRemoved(Playlist playlist, ISong song);
    void onEvent(Album playlist, boolean isAdd);

    void onError(ISong song, boolean isAdd);
    void onError(IArtist song, boolean isAdd);
    void onError(Playlist playlist, boolean isAdd);
    void onError(Playlist playlist, ISong song);
    void onError(Album album, boolean isAdd);
}
