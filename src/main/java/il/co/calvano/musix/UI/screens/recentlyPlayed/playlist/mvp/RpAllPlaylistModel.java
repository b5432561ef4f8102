/*
 * Fetches one page of recently played playlists for the current user from the API.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.mvp;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBaseModel;

import io.reactivex.Observable;

public class RpAllPlaylistModel extends RpBaseModel<Playlist> {

    public Observable<PlaylistPackage> getPlaylistsFromApi(String searchWord, String sortingValue, int offset, int pageSize, boolean isAcs) {
        // The API counts pages from 1, so the item offset becomes a page number: offset 40 with
        // pageSize 20 gives page 3. pageSize must be nonzero.
        return recentlyPlayedApi.getPlaylists(getUserId(), null, pageSize, offset / pageSize + 1,
                searchWord, sortingValue, isAcs);
    }
}
