/*
 * Wraps the favorites API calls this screen needs, all scoped to the current user id from the base
 * model. The calls are a play-all song request, a paged playlist request and a request that posts
 * songs into a playlist. Each returns an Observable and leaves threading to the caller.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.choosePlaylist.mvp;

import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavAddResp;
import il.co.calvano.musix.UI.models.favorites.customPlaylist.FavPutPlaylistSongs;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseModel;

import io.reactivex.Observable;

public class FavoritesChoosePlaylistModel extends FavoritesBaseModel<Playlist> {


    @Override
    public Observable<SongPackage> getPlayAll(String search, String sortColumn, int offset, int count, boolean orderBy) {
        // The item offset becomes a 1-based page number: offset 40 with count 20 gives page 3.
        // Count must not be zero, because it is the divisor.
        return favoritesApi.getPlaylistsPlayAll(getUserId(), null, count, offset / count + 1, search, sortColumn, orderBy);
    }

    public Observable<PlaylistPackage> getPlaylistsFromApi(String search, String sortColumn, int offset, int count, boolean ascending) {
        // Paging uses the same conversion as getPlayAll, so offset 0 and count 20 request page 1.
        return favoritesApi.getPlaylists(getUserId(), 0, count, offset / count + 1, search, sortColumn, ascending);
    }

    public Observable<FavAddResp> addToPlaylist(FavPutPlaylistSongs favPutPlaylistSongs) {
        return favoritesApi.postSongsToPlaylist(favPutPlaylistSongs);
    }
}
