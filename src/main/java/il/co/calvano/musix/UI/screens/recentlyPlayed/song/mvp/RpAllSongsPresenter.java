/*
 * Fills in the song-specific parts of the shared recently-played presenter: paged API requests,
 * local matching on song or artist name, and locale-aware ordering. Its mapper lets the adapter
 * fetch later pages using the current searchWord, sortColumn and isAscending.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.song.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.models.song.SongPackage;
import il.co.calvano.musix.UI.screens.recentlyPlayed.base.mvp.RpBasePresenter;

import io.reactivex.Observable;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import music.tele2.ru.playercore.model.ISong;

public class RpAllSongsPresenter extends RpBasePresenter<ISong, RpAllSongsView, RpAllSongsModel> {

    private Comparator<ISong> SPECIAL_LETTER_COMPARATOR = (old, n) -> 0;

    public RpAllSongsPresenter(RpAllSongsView view) {
        super(new RpAllSongsModel(), view);
    }

    @Override
    protected Observable<Pair<List<ISong>, Integer>> getRequestFromApi(int pageIndex, int totalCount) {
        return model.getSongsFromApi(searchWord, sortColumn, pageIndex, totalCount, isAscending)
                .map(model -> new Pair<>(model.getItems(), model.getTotalCount()));
    }


    @Override
    protected boolean isMatchSearchWord(ISong data, String searchWord) {
        // && binds before ||, so a song matches on a name prefix, or else on an artist-name prefix
        // when an artist exists; searchWord must be lowercase.
        return getItemNameLowerCase(data).startsWith(searchWord) ||
                !(data.getArtist() == null) &&
                        data.getArtist().getName().toLowerCase().startsWith(searchWord);
    }

    @Override
    protected String getItemNameLowerCase(ISong data) {
        return data.getName().toLowerCase();
    }

    @Override
    protected int compareItem(ISong data1, ISong data2) {
        // Primary strength ignores case and accent differences, so "abc" and "ABC" compare equal.
        // The collator is rebuilt on every call.
        Collator usCollator = Collator.getInstance(new Locale("he", "IL"));
        usCollator.setStrength(Collator.PRIMARY);

        return usCollator.compare(data1.getName(), data2.getName());
    }

    public SongPagingMapper provideMapper() {
        // Pages are fixed at 50 songs: offset 100 becomes page 3.
        return songPaging -> model.getSongsFromApi(searchWord, sortColumn, songPaging.offset, 50, isAscending)
                .map(SongPackage::getItems);
    }
}
