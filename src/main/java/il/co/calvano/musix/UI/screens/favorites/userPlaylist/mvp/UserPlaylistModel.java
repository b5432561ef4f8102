/*
 * Loads and edits a favorites user playlist through the favorites API, using the stored user id
 * and the playlist's type and id. Paged loading and full loading share one request builder. The
 * delete and put requests send the playlist together with the chosen songs.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavAddResp;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.playlist.mvp.PlaylistModel;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class UserPlaylistModel extends PlaylistModel {

    public UserPlaylistModel(Playlist playlist) {
        super(playlist);
    }

    @Override
    public Observable<List<ISong>> getSongs(int page, int offset) {
        // An offset inside a page means the last page came short, so the list has ended.
        if (offset % App.LIMIT_STANDART != 0) return Observable.just(new ArrayList<>());
        // Each request asks for App.LIMIT_STANDART rows and returns only the song list.
        return getInnerSongs(page, offset, App.LIMIT_STANDART)
                .map(SongPackage::getItems);
    }

    @Override
    public Observable<Pair<List<ISong>, Integer>> getAllSongs(int page) {
        // One request with offset 0 and 100000 rows asks for page 1 and keeps the total count
        // beside the songs.
        return getInnerSongs(page, 0, 100000)
                .map(sp -> new Pair<>(sp.getItems(), sp.getTotalCount()));
    }

    // the requested page number is derived from the offset and the page size
    private Observable<SongPackage> getInnerSongs(int page, int offset, int rows) {
        // With rows of 20, offset 0 gives page 1 and offset 40 gives page 3.
        return ApiModule.getFavoritesApi().getFavPlaylistSongs(
                offset / rows + 1,
                rows,
                MainPreferences.getInstance().getUserId(),
                playlist.getType(),
                playlist.getId(),
                false
        );
    }

    @Override
    public Observable<Pair<Playlist, Integer>> getHeaderModel(int queryId) {
       // Fetches the playlist by queryId and pairs it with its total track count.
       return ApiModule.getFavoritesApi()
               .getPlaylistByID(MainPreferences.getInstance().getUserId(), queryId)
               .map(resp -> new Pair<>(resp.getItem(), resp.getItem().getTotalTracks()));
    }

    public Observable<List<ISong>> deleteSongs(Playlist source, ArrayList<ISong> songs){
        FavPutPlaylistSongs favPutPlaylistSongs = new FavPutPlaylistSongs(source, songs);
        // The response's items are returned, so the caller receives the song list the server sends
        // back after the deletion.
        return ApiModule.getFavoritesApi().deleteSongsFromPlaylist(favPutPlaylistSongs).map(SongPackage::getItems);
    }

    public Observable<FavAddResp> moveSongs(FavPutPlaylistSongs favPutPlaylistSongs) {
        return ApiModule.getFavoritesApi().putSongsToPlaylist(favPutPlaylistSongs);
    }
}
