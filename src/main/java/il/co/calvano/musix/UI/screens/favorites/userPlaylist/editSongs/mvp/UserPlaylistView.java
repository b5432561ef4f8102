/*
 * View callbacks for the edit-songs screen: receive songs with a queue position, and learn whether
 * a move request succeeded or failed.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.mvp;

import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistView;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public interface UserPlaylistView extends PlaylistView{
    void attachSongs(List<ISong> songs, int queuePosition);

    void onSongsMoveError(Throwable throwable);

    void onSongsMovedSuccessfully();
}
