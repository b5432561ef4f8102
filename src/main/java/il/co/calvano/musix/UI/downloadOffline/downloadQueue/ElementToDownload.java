/*
 * One download queue entry: a type code, the wrapped element and, for collection types, an
 * insertion-ordered map from each song to its downloaded flag. TYPE_SONG entries have no map and
 * keep completion in a single flag. Other types derive completion from the map, where a null map
 * means no songs and counts as finished.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadQueue;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import music.tele2.ru.playercore.model.ISong;

public class ElementToDownload<T> {

    private int type;
    private T element;
    private LinkedHashMap<ISong, Boolean> songsMap;

    /**
     * Only decisive for TYPE_SONG; for other types getNextDownloadSong sets it when nothing is
     * pending, but isElementDownloaded works it out again from the map.
     */
    private boolean isElementDownloaded;

    public ElementToDownload(int type, T element) {
        this.isElementDownloaded = false;
        this.type = type;
        this.element = element;
    }

    public ElementToDownload(int type, T element, List<ISong> songs) {
        this(type, element);

        songsToMap(songs);
    }

    private void songsToMap(List<ISong> songs) {
        // A null list leaves songsMap null, which the rest of the class treats as an empty,
        // finished collection.
        if (songs != null) {
            initSongsMap();

            for (ISong song : songs)
                addSongsMapEntry(song);
        }
    }

    protected void initSongsMap() {
        songsMap = new LinkedHashMap<>();
    }

    protected void addSongsMapEntry(ISong song) {
        songsMap.put(song, false);
    }

    /**
     * Returns songs in the order they were added, starting with the first pending one; a TYPE_SONG
     * entry returns its own element until it is marked done.
     */
    ISong getNextDownloadSong() {

        if (type == DownloadQueue.TYPE_SONG)
            return !isElementDownloaded ? (ISong) element : null;

        if (songsMap == null)
            return null;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            if (!entry.getValue())
                return entry.getKey();

        isElementDownloaded = true;

        return null;
    }

    /**
     * Matches by id rather than equals and stops at the first match. A song that is not in the map
     * is ignored, and for TYPE_SONG the song argument is not looked at.
     */
    void changeSongStatus(ISong song, boolean isDownloaded) {
        if (type == DownloadQueue.TYPE_SONG) {
            isElementDownloaded = isDownloaded;
            return;
        }

        if (songsMap == null || song == null)
            return;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            if (entry.getKey().getId().equals(song.getId())) {
                entry.setValue(isDownloaded);
                return;
            }

    }

    public boolean isElementDownloaded() {
        if (type == DownloadQueue.TYPE_SONG)
            return isElementDownloaded;

        // With no map there is nothing to download, so DownloadQueue steps past such an entry.
        if (songsMap == null)
            return true;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            if (!entry.getValue())
                return false;

        return true;
    }

    /**
     * Counts songs, not entries: an album with 12 songs gives 12, a single song gives 1 and a null
     * map gives 0.
     */
    public int getTotalElementsCount() {
        if (type == DownloadQueue.TYPE_SONG)
            return 1;

        return songsMap == null ? 0 : songsMap.size();
    }

    public int getDownloadElementCount() {
        if (type == DownloadQueue.TYPE_SONG)
            return isElementDownloaded ? 1 : 0;

        if (songsMap == null)
            return 0;

        int count = 0;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            if (entry.getValue())
                count++;

        return count;
    }

    public int getNotDownloadElementCount() {
        if (type == DownloadQueue.TYPE_SONG)
            return !isElementDownloaded ? 1 : 0;

        if (songsMap == null)
            return 0;

        int count = 0;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            if (!entry.getValue())
                count++;

        return count;
    }

    public boolean isSame(Object object) {
        if (object == null)
            return false;

        // Both the object's class and this entry's type must fit before ids are compared; an Album
        // passed to a playlist entry, or any list, returns false.
        if (object instanceof Playlist && type == DownloadQueue.TYPE_PLAYLIST) {
            return ((Playlist) object).getId().equals(((Playlist) element).getId());
        } else if (object instanceof Album && type == DownloadQueue.TYPE_ALBUM) {
            return ((Album) object).getId().equals(((Album) element).getId());
        } else if (object instanceof ISong && type == DownloadQueue.TYPE_SONG) {
            return ((ISong) object).getId().equals(((ISong) element).getId());
        }

        return false;
    }

    public List<ISong> getAllSongs() {
        List<ISong> songs = new ArrayList<>();

        if (type == DownloadQueue.TYPE_SONG) {
            if (isElementDownloaded)
                songs.add((ISong) element);

            return songs;
        }

        if (songsMap == null)
            return songs;

        for (Map.Entry<ISong, Boolean> entry : songsMap.entrySet())
            songs.add(entry.getKey());

        return songs;
    }

    public int getType() {
        return type;
    }

    public T getElement() {
        return element;
    }

    public LinkedHashMap<ISong, Boolean> getSongsMap() {
        return songsMap;
    }
}
