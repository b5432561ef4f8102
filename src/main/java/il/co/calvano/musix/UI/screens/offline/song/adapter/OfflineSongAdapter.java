/*
 * Song list adapter for downloaded OfflineSong items. All behaviour comes from BaseSongAdapter,
 * and the constructor passes every argument through in the same order.
 */
package il.co.calvano.musix.UI.screens.offline.song.adapter;

import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.db.model.OfflineSong;
import il.co.calvano.musix.UI.dynamicLists.songs.BaseSongAdapter;

import java.util.List;

public class OfflineSongAdapter extends BaseSongAdapter<OfflineSong> {

    public OfflineSongAdapter(List<OfflineSong> data, boolean isSelectMode,
                              boolean showCheckBox, boolean showContextMenu,
                              boolean showNumbering,
                              SongPagingMapper paginationMapper) {

        super(data, isSelectMode, showCheckBox, showContextMenu, showNumbering, paginationMapper);
    }

}
