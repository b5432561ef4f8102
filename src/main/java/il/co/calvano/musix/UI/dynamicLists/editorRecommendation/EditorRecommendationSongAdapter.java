/*
 * Reuses SongAdapter for the editors' recommendation list. The three constructors pass their
 * arguments unchanged to the matching base constructors. The only change is that every holder
 * created is flagged playAsSingleSongList.
 */
package il.co.calvano.musix.UI.dynamicLists.editorRecommendation;

import android.view.ViewGroup;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.dynamicLists.songs.BaseSongHolder;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class EditorRecommendationSongAdapter extends SongAdapter {
    public EditorRecommendationSongAdapter(List<ISong> data, boolean isShowAlbumImage, boolean isShowDuration, boolean isAutoRemoveDeletedData, boolean isWithCounter, SongPagingMapper pagingMapper) {
        super(data, isShowAlbumImage, isShowDuration, isAutoRemoveDeletedData, isWithCounter, pagingMapper);
    }

    public EditorRecommendationSongAdapter(List<ISong> data) {
        super(data);
    }

    public EditorRecommendationSongAdapter(List<ISong> data, SongPagingMapper pagingMapper) {
        super(data, pagingMapper);
    }

    @Override
    protected BaseSongHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        // The base adapter builds the holder, and the flag is set afterwards on each new holder,
        // whichever constructor made this adapter.
        BaseSongHolder holder =  super.onCreateViewHolderInternal(parent,viewType);
        holder.playAsSingleSongList = true;
        return holder;
    }
}
