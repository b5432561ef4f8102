/*
 * Ordered in-memory queue of pending offline downloads (playlists, albums, single songs and picked
 * song lists) that a downloader drains one song at a time. currentDownloadPosition points at the
 * entry being worked on. getNextSong hands out that entry's first pending song and steps past
 * finished entries, and songDownloaded marks a song done in the same entry. The queue clears
 * itself once the last entry is finished. Adding, removing and clearing ask CoreActivity.sActivity
 * to refresh its navigation menu, and the showToast flags only decide whether that refresh
 * happens.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadQueue;

import android.support.annotation.NonNull;
import android.util.Pair;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.model.OfflineSong;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.IEntity;
import music.tele2.ru.playercore.model.ISong;

public class DownloadQueue {

    private static DownloadQueue downloadQueue;

    public static final int TYPE_PLAYLIST = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_SONG = 2;
    public static final int TYPE_SONGS = 3;
    /**
     * Only playlists and albums count toward this limit; single songs and picked song lists do
     * not. Example: 3 playlists and 2 albums give 5, so isDownloadLimited returns true.
     */
    private static final int DOWNLOAD_LIMIT_ITEMS_COUNT = 5;

    private @NonNull ArrayList<ElementToDownload> queue;
    /**
     * Index of the entry being downloaded; getNextSong only moves it past finished entries, and
     * removeFromQueue shifts it so it keeps pointing at an existing entry.
     */
    private int currentDownloadPosition;
    private boolean isDownloadingStarted;

    public static DownloadQueue getInstance() {
        if (downloadQueue == null)
            downloadQueue = new DownloadQueue();

        return downloadQueue;
    }

    public DownloadQueue() {
        this.isDownloadingStarted = false;
        this.queue = new ArrayList<>();
        this.currentDownloadPosition = 0;
    }

    /**
     * Marks nothing, so repeated calls return the same pending song until songDownloaded reports
     * it. Example: with [album with all songs done, song c] at position 0, one step moves to
     * position 1 and returns c, and c keeps coming back until it is reported.
     */
    public OfflineSong getNextSong() {
        if (queue.isEmpty())
            return null;

        ElementToDownload elementToDownload = queue.get(currentDownloadPosition);

        // if the last element is fully downloaded
        if (queue.size() == currentDownloadPosition + 1 && elementToDownload.isElementDownloaded()) {
            clear();
            return null;
        }

        isDownloadingStarted = true;

        ISong song = elementToDownload.getNextDownloadSong();

        // Only entries before the last reach this point with no song, because the last unfinished
        // entry always has a pending song, so the recursion stops inside the queue.
        if (song == null) {
            currentDownloadPosition++;
            return getNextSong();
        }

        if (song instanceof OfflineSong)
            return (OfflineSong) song;

        OfflineSong offlineSong = OfflineSong.clone(song);

        return offlineSong;
    }

    public Pair<Object, Boolean> getCurrentDownloadInfo() {
        // Returns the current entry's element and whether it is finished, or (null, false) when
        // the position is past the end, as on an empty queue where 0 + 1 > 0.
        if (currentDownloadPosition + 1 > queue.size())
            return new Pair<>(null, false);

        ElementToDownload elementToDownload = queue.get(currentDownloadPosition);

        return new Pair<>(elementToDownload.getElement(), elementToDownload.isElementDownloaded());
    }

    public void songDownloaded(ISong song) {
        if (queue.isEmpty())
            return;

        // Only the entry at the cursor is updated. A single-song entry is marked done whatever
        // song is passed, while collection entries match the song by id.
        ElementToDownload elementToDownload = queue.get(currentDownloadPosition);

        elementToDownload.changeSongStatus(song, true);
    }

    public boolean isDownloadLimited() {
        int playlistCountDownloadQueue = getItemsCountByType(TYPE_PLAYLIST);
        int albumCountDownloadQueue = getItemsCountByType(TYPE_ALBUM);

        return playlistCountDownloadQueue + albumCountDownloadQueue >= DOWNLOAD_LIMIT_ITEMS_COUNT;
    }

    public int getItemsCountByType(int type) {
        return getItemsCountByType(type, false);
    }

    /**
     * With includeSongs, each matching entry adds its song map size instead of one; two albums
     * with 10 and 4 songs give 14 rather than 2.
     */
    public int getItemsCountByType(int type, boolean includeSongs) {
        int count = 0;

        for (ElementToDownload elementToDownload : queue) {
            if (elementToDownload.getType() == type) {
                if (includeSongs) {
                    count += elementToDownload.getSongsMap().size();
                    continue;
                }

                count++;
            }
        }

        return count;
    }

    public boolean addToQueue(OfflinePlaylist playlist, List<ISong> songs) {
        return addToQueue(playlist, songs, true);
    }

    public boolean addToQueue(OfflinePlaylist playlist, List<ISong> songs, boolean showToast) {
        ElementToDownload elementToDownload = new ElementToDownload<>(TYPE_PLAYLIST, playlist, songs);
        return addToQueueIfNotExists(elementToDownload, showToast);
    }

    public boolean addToQueue(OfflineAlbum album, List<ISong> songs) {
        return addToQueue(album, songs, true);
    }

    public boolean addToQueue(OfflineAlbum album, List<ISong> songs, boolean showToast) {
        ElementToDownload elementToDownload = new ElementToDownload<>(TYPE_ALBUM, album, songs);
        return addToQueueIfNotExists(elementToDownload, showToast);
    }

    public boolean addToQueue(ISong song) {
        return addToQueue(song, true);
    }

    public boolean addToQueue(ISong song, boolean showToast) {
        ElementToDownload elementToDownload = new ElementToDownload<ISong>(TYPE_SONG, song);
        return addToQueueIfNotExists(elementToDownload, showToast);
    }

    public boolean addToQueue(List<ICheckableSong> checkableSongs) {
        // The list is both the wrapped element and the song source; no duplicate check is made, so
        // this always appends and returns true.
        ElementToDownload elementToDownload = new CheckableSongsElementToDownload(checkableSongs, checkableSongs);
        queue.add(elementToDownload);
        CoreActivity.sActivity.onNavigationMenuChanged();
        return true;
    }

    public boolean addToQueue(Map<Object, List<OfflineSong>> addedOfflineSongsToPlayListMap) {
        boolean isAdded = false;

        // The key's class picks the overload and keys of other classes are skipped. Each per-item
        // add passes false, so the menu is refreshed only once after the loop.
        for (Map.Entry<Object, List<OfflineSong>> mapEntry : addedOfflineSongsToPlayListMap.entrySet())
            if (mapEntry.getKey() instanceof OfflineSong) {
                if (addToQueue((OfflineSong) mapEntry.getKey(), false)) {
                    isAdded = true;
                }
            } else if (mapEntry.getKey() instanceof OfflinePlaylist) {
                if (addToQueue((OfflinePlaylist) mapEntry.getKey(), new ArrayList<ISong>(mapEntry.getValue()), false)) {
                    isAdded = true;
                }
            } else if (mapEntry.getKey() instanceof OfflineAlbum) {
                if (addToQueue((OfflineAlbum) mapEntry.getKey(), new ArrayList<ISong>(mapEntry.getValue()), false)) {
                    isAdded = true;
                }
            }

        CoreActivity.sActivity.onNavigationMenuChanged();

        return isAdded;
    }

    private boolean addToQueueIfNotExists(ElementToDownload elementToDownload, boolean showToast) {
        boolean isAddToQueue = false;

        // Two entries are duplicates when they have the same type and their elements have the same
        // IEntity id; an existing entry whose element is not an IEntity never blocks an add.
        for (ElementToDownload addedElementToDownload : queue) {
            if (addedElementToDownload.getType() == elementToDownload.getType()
                    && addedElementToDownload.getElement() instanceof IEntity
                    && ((IEntity) addedElementToDownload.getElement()).getId().equals(((IEntity) elementToDownload.getElement()).getId())) {
                isAddToQueue = true;
                break;
            }
        }

        if (isAddToQueue)
            return false;

        queue.add(elementToDownload);

        if (showToast)
            CoreActivity.sActivity.onNavigationMenuChanged();

        return true;
    }

    public List<ISong> removeFromQueue(Object object) {
        return removeFromQueue(object, true);
    }

    public List<ISong> removeFromQueue(Object object, boolean showToast) {
        ElementToDownload elementToDownload = null;

        for (ElementToDownload loopElementToDownload : queue)
            if (loopElementToDownload.isSame(object)) {
                elementToDownload = loopElementToDownload;
                break;
            }

        if (elementToDownload == null)
            return null;

        int index = queue.indexOf(elementToDownload);

        // Keeps the cursor on the same entry when an earlier one is removed. Example: [A, B, C] at
        // position 2 (C); removing A gives [B, C] at position 1, still C. Removing the entry at
        // the cursor leaves it on the next one.
        if (index < currentDownloadPosition)
            currentDownloadPosition--;

        queue.remove(elementToDownload);

        // Keeps the position on an existing element when the last element was removed.
        if (currentDownloadPosition >= queue.size() && currentDownloadPosition > 0)
            currentDownloadPosition--;

        // A single-song entry returns its song only if it was downloaded; collection entries
        // return all their songs whatever their status.
        List<ISong> songsToRemove = elementToDownload.getAllSongs();

        if (showToast) {
            // The reset of an empty queue only happens on this path; clear(false) avoids a second
            // menu refresh before the one just below.
            if (queue.size() == 0)
                clear(false);

            CoreActivity.sActivity.onNavigationMenuChanged();
        }

        return songsToRemove;
    }

    public int getTotalElementsCount() {
        int count = 0;

        for (ElementToDownload elementToDownload : queue) {
            count += elementToDownload.getTotalElementsCount();
        }

        return count;
    }

    public synchronized int getDownloadElementCount() {
        int count = 0;

        for (ElementToDownload elementToDownload : queue) {
            count += elementToDownload.getDownloadElementCount();
        }

        return count;
    }

    public int getNotDownloadedSongsCount() {
        int count = 0;

        for (ElementToDownload elementToDownload : queue) {
            if (!elementToDownload.isElementDownloaded()) {
                count += elementToDownload.getNotDownloadElementCount();
            }
        }

        return count;
    }

    public boolean checkAllDownloaded() {
        // An empty queue gives 0 == 0, so it counts as all downloaded.
        return getTotalElementsCount() == getDownloadElementCount();
    }

    public boolean isDownloadingStarted() {
        return isDownloadingStarted;
    }

    public List<ElementToDownload> getNotDownloadedElements() {
        List<ElementToDownload> elementToDownloads = new ArrayList<>();

        for (ElementToDownload elementToDownload : queue) {
            if (!elementToDownload.isElementDownloaded()) {
                elementToDownloads.add(elementToDownload);
            }
        }

        return elementToDownloads;
    }

    public void clear() {
        clear(true);
    }

    public void clear(boolean showToast) {
        queue = new ArrayList<>();
        currentDownloadPosition = 0;
        isDownloadingStarted = false;

        if (CoreActivity.sActivity != null && showToast)
            CoreActivity.sActivity.onNavigationMenuChanged();
    }
}
