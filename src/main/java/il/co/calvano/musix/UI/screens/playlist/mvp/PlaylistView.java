/*
 * Extends the catalog view with playlist song-removal callbacks: one when removal starts, one on
 * success with the removed songs, and one with the error on failure.
 */
package il.co.calvano.musix.UI.screens.playlist.mvp;

import il.co.calvano.musix.UI.base.catalog.mvp.BaseCatalogView;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public interface PlaylistView extends BaseCatalogView<Playlist> {
    void onSongsRemoveStarted(List<ISong> songs);

    void onSongsRemoved(List<ISong> songs);

    void onSongRemoveError(Throwable error);

}
