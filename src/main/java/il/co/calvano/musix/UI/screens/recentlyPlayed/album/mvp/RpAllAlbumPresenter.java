/*
 * Loads, filters and orders recently played albums for RpAllAlbumView. Requests go through
 * RpAllAlbumModel with the inherited search word, sort column and direction, and each answer
 * becomes an items and total count pair.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.album.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class RpAllAlbumPresenter extends RpBasePresenter<
        Album,
        RpAllAlbumView,
        RpAllAlbumModel> {

    public RpAllAlbumPresenter(RpAllAlbumView view) {
        super(new RpAllAlbumModel(), view);
    }

    @Override
    protected Observable<Pair<List<Album>, Integer>> getRequestFromApi(int offset, int num) {
        return model.getAlbumsFromApi(searchWord, sortColumn, offset, num, isAscending)
                .map(m -> new Pair<>(m.getItems(), m.getTotalCount()));
    }

    @Override
    protected boolean isMatchSearchWord(Album item, String s) {
        // && binds before ||, so a match is a name starting with s, or, when an artist is set, an
        // artist name starting with s. Both sides are lowercased, so an uppercase s never matches.
        return getItemNameLowerCase(item).startsWith(s) ||
                item.getArtist() != null && item.getArtist().getName().toLowerCase().startsWith(s);
    }

    @Override
    protected String getItemNameLowerCase(Album album) {
        return album.getName().toLowerCase();
    }

    @Override
    protected int compareItem(Album lhs, Album rhs) {
        // Plain case-sensitive order, unlike the lowercased search, so "Zed" sorts before "abba".
        return lhs.getName().compareTo(rhs.getName());
    }
}
