/*
 * Supplies the base favorites presenter with one page of playlists, using the search word, sort
 * column and sort direction held by the base class.
 */
package il.co.calvano.musix.UI.screens.favorites.playlist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.playlist.PlaylistPackage;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class FavoritesAllPlaylistPresenter extends FavoritesBasePresenter<Playlist, FavoritesAllPlaylistView, FavoritesAllPlaylistModel> {
    public FavoritesAllPlaylistPresenter(FavoritesAllPlaylistView view) {
        super(new FavoritesAllPlaylistModel(), view);
    }

    @Override
    public Observable<Pair<List<Playlist>, Integer>> getRequestFromApi(int offset, int countPerPage) {
        Observable<PlaylistPackage> request = model
                .getPlaylistsFromApi(searchWord, sortColumn, offset, countPerPage, isAscending);

        // The package is reduced to a pair of the page's items and the server's total count, which
        // is the shape the base presenter pages with.
        return request.map(pp -> new Pair<>(pp.getItems(), pp.getTotalCount()));
    }
}
