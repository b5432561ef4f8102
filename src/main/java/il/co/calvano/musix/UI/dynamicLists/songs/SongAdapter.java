/*
 * Song list adapter that adds nothing to BaseSongAdapter: each of its three constructors hands its
 * arguments unchanged to the matching superclass constructor, so binding and paging behaviour
 * comes from there.
 */
package il.co.calvano.musix.UI.dynamicLists.songs;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class SongAdapter extends BaseSongAdapter {


    public SongAdapter(List<ISong> songs, boolean isChart, boolean isFromFavorites, boolean isFromPlaylist, boolean isForAlbum, SongPagingMapper songPagingMapper) {
        super(songs, isChart, isFromFavorites, isFromPlaylist, isForAlbum, songPagingMapper);
    }

    public SongAdapter(List<ISong> songs) {
        super(songs);
    }

    public SongAdapter(List<ISong> songs, SongPagingMapper songPagingMapper) {
        super(songs, songPagingMapper);
    }

}
