/*
 * Artist presenter. It asks the model for artist pages and unpacks each reply into the item list
 * plus the total count. It also supplies the name matching and the ordering that the base class
 * uses for local search and sort.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.artist.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBasePresenter;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class RpAllArtistPresenter extends RpBasePresenter<IArtist, RpAllArtistView, RpAllArtistModel> {

    public RpAllArtistPresenter(RpAllArtistView baseView) {
        super(new RpAllArtistModel(), baseView);
    }


    @Override
    protected Observable<Pair<List<IArtist>, Integer>> getRequestFromApi(int offset, int limit) {
        return model.getArtistsFromApi(searchWord, sortColumn, offset, limit, isAscending)
                .map(artistPackage -> new Pair<>(artistPackage.getItems(), artistPackage.getTotalCount()));
    }


    @Override
    protected boolean isMatchSearchWord(IArtist content, String searchWord) {
        // The base passes a search word it has already lowercased, so this is a case-insensitive
        // prefix test: "be" matches "Beck" but not "Abbey".
        String contentLowerCase = getItemNameLowerCase(content);
        return contentLowerCase.startsWith(searchWord);
    }

    @Override
    protected String getItemNameLowerCase(IArtist content) {
        return content.getName().toLowerCase();
    }

    @Override
    protected int compareItem(IArtist content1, IArtist content2) {
        // Compares the names as given rather than lowercased, so letter case still affects the
        // order within a group.
        return content1.getName().compareTo(content2.getName());
    }
}
