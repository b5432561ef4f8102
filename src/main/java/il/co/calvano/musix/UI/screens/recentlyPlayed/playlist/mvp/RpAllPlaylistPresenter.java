/*
 * Supplies the playlist-specific parts of the shared recently-played presenter: the API request
 * for a page, plus local name matching and ordering.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.playlist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class RpAllPlaylistPresenter extends RpBasePresenter<Playlist, RpAllPlaylistView, RpAllPlaylistModel> {

    public RpAllPlaylistPresenter(RpAllPlaylistView view) {
        super(new RpAllPlaylistModel(), view);
    }

    @Override
    protected Observable<Pair<List<Playlist>, Integer>> getRequestFromApi(int pageIndex, int totalCount) {
        // The arguments reach the model as offset and page size; each package is reduced to its
        // items and the server's total count.
        return model.getPlaylistsFromApi(searchWord, sortColumn, pageIndex, totalCount, isAscending)
                .map(model -> new Pair<>(model.getItems(), model.getTotalCount()));
    }

    @Override
    protected boolean isMatchSearchWord(Playlist data, String searchWord) {
        // The lowercased name is tested, so searchWord must already be lowercase: "Rock" never
        // matches "rock mix".
        return getItemNameLowerCase(data).startsWith(searchWord);
    }

    @Override
    protected String getItemNameLowerCase(Playlist data) {
        return data.getName().toLowerCase();
    }

    @Override
    protected int compareItem(Playlist playlist1, Playlist playlist2) {
        // Case-sensitive ordering by character code, so "Zen" sorts before "abc".
        return playlist1.getName().compareTo(playlist2.getName());
    }
}
