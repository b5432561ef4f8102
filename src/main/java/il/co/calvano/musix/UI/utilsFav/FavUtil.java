package il.co.calvano.musix.UI.utilsFav;

import android.support.annotation.NonNull;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.IOfflineSong;
import music.tele2.ru.playercore.model.ISong;

/**
 * In-memory id lists of favorite albums, songs, artists and playlists. A null list means it was
 * never set: isInFav returns false apart from the offline-song and custom-playlist rules, remove
 * does nothing, and add starts a new list.
 */
public class FavUtil {

    private static FavUtil favUtil;

    private List<Integer> idsAlbums = null;
    private List<Integer> idsSongs = null;
    private List<Integer> idsArtist = null;
    private List<Integer> idsPlayLists = null;

    private FavUtil() {
        // Singleton class
    }

    /**
     * Created lazily on first call, without locking.
     */
    public static FavUtil getInstance() {
        if (favUtil == null)
            favUtil = new FavUtil();
        return favUtil;
    }

    /**
     * Checks whether the song is marked as a favorite.
     * @param song A {@link ICheckableSong} to be checked.
     * @return Whether the song is marked as a favorite.
     */
    public boolean isInFav(@NonNull ICheckableSong song) {
        // Delegates to the wrapped song, so the offline-song rule applies here too.
        return isInFav(song.getSong());
    }

    /**
     * Checks whether the song is marked as a favorite.
     * @param song A {@link ISong} to be checked.
     * @return Whether the song is marked as a favorite.
     */
    public boolean isInFav(@NonNull ISong song) {
        // Without a connection, offline songs count as favorites.
        return (idsSongs != null && idsSongs.contains(song.getId()))
                || (!Connectivity.isConnected(App.get()) && song instanceof IOfflineSong);
    }

    /**
     * Checks whether the playlist is marked as a favorite.
     * @param playlist A {@link Playlist} to be checked.
     * @return Whether the playlist is marked as a favorite.
     */
    public boolean isInFav(@NonNull Playlist playlist) {
        // Custom playlists always count as favorites; others are checked by regular id.
        return (idsPlayLists != null && idsPlayLists.contains(playlist.getRegularId()))
                || playlist.isCustomPlaylist();
    }

    public boolean isInFav(@NonNull Album album) {
        return idsAlbums != null && idsAlbums.contains(album.getId());
    }

    public boolean isInFav(@NonNull IArtist artist) {
        return idsArtist != null && idsArtist.contains(artist.getId());
    }

    /**
     * Keeps the given list itself, not a copy, so later add and remove change the caller's list,
     * which must therefore be mutable. Passing null returns to the never-set state.
     */
    public void generateAlbumSet(List<Integer> list) {
        idsAlbums = list;
    }

    public void generateSongSet(List<Integer> list) {
        idsSongs = list;
    }

    public void generateArtistSet(List<Integer> list) {
        idsArtist = list;
    }

    public void generatePlaylistSet(List<Integer> list) {
        idsPlayLists = list;
    }

    /**
     * No duplicate check here, so adding the same item twice stores its id twice. FavAddUtil.add
     * checks isInFav first.
     */
    public void add(Playlist playlist) {
        if (idsPlayLists == null)
            idsPlayLists = new ArrayList<>();
        idsPlayLists.add(playlist.getRegularId());
    }

    public void add(ISong song) {
        if (idsSongs == null)
            idsSongs = new ArrayList<>();
        idsSongs.add(song.getId());
    }

    public void add(Album album) {
        if (idsAlbums == null)
            idsAlbums = new ArrayList<>();
        idsAlbums.add(album.getId());
    }

    public void add(IArtist artist) {
        if (idsArtist == null)
            idsArtist = new ArrayList<>();
        idsArtist.add(artist.getId());
    }

    public void remove(Playlist playlist) {
        if (idsPlayLists == null)
            return;
        idsPlayLists.remove(playlist.getRegularId());
    }

    public void remove(ISong song) {
        if (idsSongs == null)
            return;
        idsSongs.remove(song.getId());
    }

    public void remove(Album album) {
        if (idsAlbums == null)
            return;
        idsAlbums.remove(album.getId());
    }

    public void remove(IArtist artist) {
        if (idsArtist == null)
            return;
        idsArtist.remove(artist.getId());
    }

}
