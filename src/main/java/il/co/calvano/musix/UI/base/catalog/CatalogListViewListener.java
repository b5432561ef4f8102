/*
 * Callbacks a catalog screen provides for its song list: bulk actions on checked songs, and access
 * to every song either as a list or as an Observable of a song list paired with an Integer. It
 * also receives changes in the bottom view's expanded state and select-all presses.
 */
package il.co.calvano.musix.UI.base.catalog;

import android.util.Pair;

import il.co.calvano.musix.UI.dynamicLists.songs.CheckableSongWrapper;
import il.co.calvano.musix.UI.models.song.Song;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public interface CatalogListViewListener {

    void onPlayItemsClick(List<CheckableSongWrapper> checkedSongs);

    void onAddToQueueItemsClick(List<CheckableSongWrapper> checkedSongs);

    void onDownloadItemsClick(List<CheckableSongWrapper> checkedSongs);

    void onCreatePlaylistFromItemsClick(List<CheckableSongWrapper> checkedSongs);

    <T extends Song> List<ICheckableSong> getAllSongs();

    Observable<Pair<List<ISong>, Integer>> getAllSongsObservable();

    void bottomViewChanged(boolean isViewExpanded);

    void onSelectAllClick(boolean selectAll);

}
