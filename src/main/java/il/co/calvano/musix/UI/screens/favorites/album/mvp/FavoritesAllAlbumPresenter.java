/*
 * Fetches pages of favorite albums for the shared favorites presenter, using its current search
 * word, sort column and sort direction.
 */
package il.co.calvano.musix.UI.screens.favorites.album.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class FavoritesAllAlbumPresenter extends FavoritesBasePresenter<Album, FavoritesAllAlbumView, FavoritesAllAlbumModel>
{
    public FavoritesAllAlbumPresenter(FavoritesAllAlbumView view)
    {
        super(new FavoritesAllAlbumModel(), view);
    }



    @Override public Observable<Pair<List<Album>, Integer>> getRequestFromApi(int position, int pageSize)
    {
        // Reduces the API package to a pair of the page's items and the package's total count,
        // which is the shape the base presenter's signature declares.
        return model.getAlbumsFromApi(searchWord, sortColumn, position, pageSize, isAscending)
                .map(albumPackage -> new Pair<>(albumPackage.getItems(), albumPackage.getTotalCount()));
    }
}
