/*
 * Fetches pages of favorite artists for the shared favorites presenter, using its current search
 * word, sort column and sort direction.
 */
package il.co.calvano.musix.UI.screens.favorites.artist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.screens.favorites.base.mvp.FavoritesBasePresenter;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class FavoritesAllArtistPresenter extends FavoritesBasePresenter<IArtist, FavoritesAllArtistView, FavoritesAllArtistModel>
{
    public FavoritesAllArtistPresenter(FavoritesAllArtistView view)
    {
        super(new FavoritesAllArtistModel(), view);
    }



    @Override public Observable<Pair<List<IArtist>, Integer>> getRequestFromApi(int position, int pageSize)
    {
        // Reduces the API package to a pair of the page's artists and the package's total count,
        // matching the return type of getRequestFromApi.
        return model.getArtistsFromApi(searchWord, sortColumn, position, pageSize, isAscending)
                .map(artistPackage -> new Pair<>(artistPackage.getItems(), artistPackage.getTotalCount()));
    }
}
