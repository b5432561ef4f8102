/*
 * Fetches the user's favorite playlists, and their play-all song list, from the favorites API,
 * converting offset paging into page numbers.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBaseModel;

import io.reactivex.Observable;

public class FavoritesAllPlaylistModel extends FavoritesBaseModel<Playlist> {
    @Override
    public Observable<SongPackage> getPlayAll(String searchWord, String sortColumn, int offset, int countPerPage, boolean isAscending) {
        // Page numbers are 1-based: offset 40 with 20 per page gives page 3. A countPerPage of 0
        // makes the division throw.
        return favoritesApi.getPlaylistsPlayAll(getUserId(), null, countPerPage, (offset / countPerPage) + 1, searchWord, sortColumn, isAscending);
    }

    public Observable<PlaylistPackage> getPlaylistsFromApi(String searchWord, String sortColumn, int offset, int countPerPage, boolean isAscending) {
        return favoritesApi.getPlaylists(getUserId(), null, countPerPage, (offset / countPerPage) + 1, searchWord, sortColumn, isAscending);
    }
}
