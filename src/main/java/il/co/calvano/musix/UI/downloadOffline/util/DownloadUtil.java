/*
 * Keeps in-memory sets of the song, album and playlist ids held offline, so the UI and the player
 * core can answer "is this offline?" without a database query. syncWithDb fills the sets from the
 * offline repositories, and the add, remove and clear methods keep them current as items change.
 * The isInOffline overloads and the count getters read the sets. isSongDownloaded reads a separate
 * song set and is the IDownloadStatusChecker answer. All callers share these sets through the
 * single instance from getInstance.
 */
package il.co.calvano.musix.UI.downloadOffline.util;

import android.support.annotation.NonNull;

import il.co.calvano.musix.UI.db.model.OfflineAlbum;
import il.co.calvano.musix.UI.db.model.OfflinePlaylist;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineAlbumRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflinePlaylistRepository;
import il.co.calvano.musix.UI.db.repositories.offline.OfflineSongRepository;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.HashSet;
import java.util.List;

import music.tele2.ru.playercore.main.IDownloadStatusChecker;
import music.tele2.ru.playercore.model.ISong;

public class DownloadUtil implements IDownloadStatusChecker {
    /**
     * Created on the first getInstance call and then reused, so every caller reads and updates the
     * same sets.
     */
    private static DownloadUtil downloadUtil;
    /**
     * Song ids read by isInOffline(ISong) and getSongCount; kept apart from idsAllDownloadedSongs.
     */
    private HashSet<Integer> idsSongs;
    private HashSet<Integer> idsAlbums;
    private HashSet<Integer> idsPlaylists;
    /**
     * Song ids read only by isSongDownloaded; filled from getAllDownloadedSongIds and changed by
     * addToDownloadedSongIds and removeDownloadedSongId.
     */
    private HashSet<Integer> idsAllDownloadedSongs;
    private OfflineSongRepository offlineSongRepository;
    private OfflineAlbumRepository offlineAlbumRepository;
    private OfflinePlaylistRepository offlinePlaylistRepository;
    private AppRxSchedulers rxSchedulers;

    private DownloadUtil() {
        idsSongs = new HashSet<>();
        idsAlbums = new HashSet<>();
        idsPlaylists = new HashSet<>();
        idsAllDownloadedSongs = new HashSet<>();
        offlineSongRepository = new OfflineSongRepository();
        offlineAlbumRepository = new OfflineAlbumRepository();
        offlinePlaylistRepository = new OfflinePlaylistRepository();
        rxSchedulers = AppRxSchedulers.getInstance();
    }

    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Starts four independent queries on the io scheduler, and each delivers its list on the
     * Android thread. The results are only added with addAll, so ids already in a set stay there;
     * call clearIds first for an exact reload. The queries can finish in any order, so the sets
     * may be partly filled just after this returns.
     */
    public void syncWithDb() {
        offlineSongRepository.getDownloadedSongIds()
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(this::generateSongSet, Throwable::printStackTrace);

        offlineSongRepository.getAllDownloadedSongIds()
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(this::generateAllDownloadedSongsSet, Throwable::printStackTrace);

        offlinePlaylistRepository.getAllElements()
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(this::generatePlaylistSet, Throwable::printStackTrace);

        offlineAlbumRepository.getDownloadedAlbumIds()
                .doOnError(L::logException)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.androidThread())
                .subscribe(this::generateAlbumSet, Throwable::printStackTrace);
    }

    /**
     * Checks idsSongs only. A song counted by isSongDownloaded but not added here returns false.
     */
    public boolean isInOffline(@NonNull ISong song) {
        return idsSongs.contains(song.getId());
    }

    /**
     * Any OfflinePlaylist counts as offline without a lookup. Other playlists use the same key as
     * add(Playlist): with regularId 0 and id 42 it looks up 42, and with regularId 7 it looks up
     * 7.
     */
    public boolean isInOffline(@NonNull Playlist playlist) {
        return playlist instanceof OfflinePlaylist || idsPlaylists.contains(playlist.getRegularId() == 0 ? playlist.getId() : playlist.getRegularId());
    }

    /**
     * An OfflineAlbum always counts as offline; other albums are looked up by getId.
     */
    public boolean isInOffline(@NonNull Album album) {
        return album instanceof OfflineAlbum || idsAlbums.contains(album.getId());
    }

    private void generateAlbumSet(List<Integer> list) {
        idsAlbums.addAll(list);
    }

    private void generateSongSet(List<Integer> ids) {
        idsSongs.addAll(ids);
    }

    private void generateAllDownloadedSongsSet(List<Integer> list) {
        idsAllDownloadedSongs.addAll(list);
    }

    /**
     * Keys the stored playlists as add(Playlist) does, so a public playlist with a source playlist
     * is found under the source's id.
     */
    private void generatePlaylistSet(List<OfflinePlaylist> list) {
        for (OfflinePlaylist playlist : list) {
            add(playlist);
        }
    }

    public int getAlbumsCount() {
        return idsAlbums.size();
    }

    public int getPlaylistCount() {
        return idsPlaylists.size();
    }

    public int getSongCount() {
        return idsSongs.size();
    }

    /**
     * A regularId of 0 means the playlist has none, so the own id becomes the key. HashSet ignores
     * a second add of the same key.
     */
    public void add(Playlist playlist) {
        Integer playlistId = playlist.getRegularId() == 0 ? playlist.getId() : playlist.getRegularId();
        idsPlaylists.add(playlistId);
    }

    public void add(ISong song) {
        idsSongs.add(song.getId());
    }

    public void addToDownloadedSongIds(ISong song) {
        idsAllDownloadedSongs.add(song.getId());
    }

    public void removeDownloadedSongId(Integer songId) {
        idsAllDownloadedSongs.remove(songId);
    }

    public void add(Album album) {
        idsAlbums.add(album.getId());
    }

    /**
     * The null check keeps the comparison with 0 from unboxing a null regularId.
     */
    public void remove(Playlist playlist) {
        // Same key as used by add(Playlist): fall back to the id when there is no regular id
        Integer playlistId = playlist.getRegularId();
        if (playlistId != null && playlistId == 0) {
            playlistId = playlist.getId();
        }
        idsPlaylists.remove(playlistId);
    }

    public void remove(ISong song) {
        idsSongs.remove(song.getId());
    }

    public void remove(Album album) {
        idsAlbums.remove(album.getId());
    }


    /**
     * Empties all four sets but keeps the repositories, so syncWithDb can refill them.
     */
    public void clearIds() {
        idsSongs.clear();
        idsAlbums.clear();
        idsPlaylists.clear();
        idsAllDownloadedSongs.clear();
    }

    /**
     * Answers from idsAllDownloadedSongs, not idsSongs, so it can differ from isInOffline(ISong).
     */
    @Override
    public boolean isSongDownloaded(@NonNull ISong song) {
        return idsAllDownloadedSongs.contains(song.getId());
    }

}
