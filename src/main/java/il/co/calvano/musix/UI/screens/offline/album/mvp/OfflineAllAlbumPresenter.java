/*
 * Presenter for the offline albums screen. It supplies the base presenter's API request by
 * fetching albums through the model and turning each API album into an offline album entity.
 * Pagination, the merge with the local database and the choice between online and offline all stay
 * in the base presenter.
 */
package il.co.calvano.musix.UI.screens.offline.album.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.offline.base.OfflineBasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OfflineAllAlbumPresenter extends OfflineBasePresenter<OfflineAlbum, OfflineAllAlbumView, OfflineAllAlbumModel> {
    public OfflineAllAlbumPresenter(OfflineAllAlbumView view) {
        super(new OfflineAllAlbumModel(), view);
    }

    @Override
    protected Observable<Pair<List<OfflineAlbum>, Integer>> getRequestFromAPI(int offset, int limit) {
        // The first map splits the package into its items and the server's total count. The second
        // map clones each Album into an OfflineAlbum, keeping the list order and passing the total
        // count through unchanged.
        return model
                .getAlbumsFromApi(searchWord, sortColumn, offset, limit, isAscending)
                .map(i -> new Pair<>(i.getItems(), i.getTotalCount()))
                .map(pair -> {
                    List<OfflineAlbum> albums = new ArrayList<>();
                    for (Album i : pair.first) {
                        albums.add(OfflineAlbum.clone(i));
                    }
                    return new Pair<>(albums, pair.second);
                });
    }
}
