/*
 * Sends a song list to a user playlist through the model's put request and reports success or
 * failure to the view. It also forwards song lists to the view for display.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.mvp;

import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp.UserPlaylistModel;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp.UserPlaylistPresenter;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistView;
import il.co.calvano.musix.UI.util.L;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistEditSongsPresenter extends UserPlaylistPresenter{


    public UserPlaylistEditSongsPresenter(Playlist playlist, UserPlaylistView view) {
        super(playlist, view, playlist.getId(), 0);
    }

    public void moveItems(Playlist source, List<ISong> songs){
        FavPutPlaylistSongs favPutPlaylistSongs = new FavPutPlaylistSongs(source, songs);
        // The cast holds because the parent constructor passes a UserPlaylistModel. The request
        // runs on the IO scheduler, and its result is handled on the Android main thread.
        add(((UserPlaylistModel)model).moveSongs(favPutPlaylistSongs)
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(
                        r -> {
                            ((UserPlaylistView)view).onSongsMovedSuccessfully();
                            // Statistics go out only after a successful put; sendStatistics itself
                            // skips playlists that are not custom.
                            sendStatistics(source);
                        },
                        e -> {
                            e.printStackTrace();
                            ((UserPlaylistView)view).onSongsMoveError(e);
                        }
                ));
    }

    public void attachSongs(List<ISong> songs){
        // When there is no view, the songs are dropped.
        if(view!=null){
            ((PlaylistView) view).attachData(songs);
        }
    }


    public void updateViewState() {

    }
}
