/*
 * Song adapter for the recently played screen. Each constructor passes its arguments unchanged to
 * the matching SongAdapter constructor.
 */
package il.co.calvano.musix.UI.screens.recentlyPlayed.song.adapter;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.dynamicLists.songs.SongAdapter;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class RpSongListAdapter extends SongAdapter {
    public RpSongListAdapter(List<ISong> list, boolean isMoveAll, boolean isMoveSongToOther, boolean isMoveSongs, boolean isUserPlaylist, SongPagingMapper songViewType) {
        super(list, isMoveAll, isMoveSongToOther, isMoveSongs, isUserPlaylist, songViewType);
    }

    public RpSongListAdapter(List<ISong> list) {
        super(list);
    }

    /**
     * The form the fragment uses: the mapper lets the adapter request later pages through the
     * presenter.
     */
    public RpSongListAdapter(List<ISong> list, SongPagingMapper songPagingMapper) {
        super(list, songPagingMapper);
    }
}
