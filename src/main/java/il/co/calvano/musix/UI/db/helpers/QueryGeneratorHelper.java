/*
 * Turns lists of songs, artists, playlists or albums into comma-separated strings of their ids.
 * Each method walks its list once and uses a counter so that a comma goes before every entry but
 * the first. The artist variants skip items with no artist. An empty list gives an empty string.
 */
package il.co.calvano.musix.UI.db.helpers;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;

import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ISong;

public class QueryGeneratorHelper {

    public static <T extends ISong> String getFromSongsIDs(List<T> songs){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T song : songs) {
            // The counter is 0 only on the first appended id. For ids 5, 9 and 12 the result is
            // "5,9,12", with no leading or trailing comma.
            if (count++ != 0) {ids.append(",");}
            ids.append(song.getId());
        }
        return ids.toString();
    }

    public static String getFromSongsArtistIDs(List<Song> songs){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (Song song : songs) {
            // A song with a null artist is skipped before the counter moves. For artists 3, null
            // and 7 the result is "3,7", not "3,,7".
            if (song.getArtist() == null) {
                continue;
            }
            if (count++ != 0) {ids.append(",");}
            ids.append(song.getArtist().getId());
        }
        return ids.toString();
    }

    public static <T extends IArtist> String getFromArtistsIDs(List<T> artists){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T artist : artists) {
            if (count++ != 0) {ids.append(",");}
            ids.append(artist.getId());
        }
        return ids.toString();
    }

    public static <T extends Playlist> String getFromPlaylistIDs(List<T> playlists){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T playlist : playlists) {
            if (count++ != 0) {ids.append(",");}
            ids.append(playlist.getId());
        }
        return ids.toString();
    }
    /**
     * Each playlist adds two values, its id and then its source id. Playlists (2, source 10) and
     * (4, source 11) give "2,10,4,11".
     */
    public static <T extends Playlist> String getFromPlaylistIDWithSourceIds(List<T> playlists){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T playlist : playlists) {
            if (count++ != 0) {ids.append(",");}
            ids.append(playlist.getId());
            ids.append(",");
            ids.append(playlist.getSourceId());
        }
        return ids.toString();
    }
    public static <T extends Album> String getFromAlbumsIDs(List<T> albums){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T album : albums) {
            if (count++ != 0) {ids.append(",");}
            ids.append(album.getId());
        }
        return ids.toString();
    }

    public static <T extends Album> String getFromAlbumsArtistIDs(List<T> albums){
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (T album : albums) {
            // This uses the same skip-before-count rule as the song artist ids, so albums without
            // an artist leave no empty slot.
            if (album.getArtist() == null) {
                continue;
            }
            if (count++ != 0) {ids.append(",");}
            ids.append(album.getArtist().getId());
        }
        return ids.toString();
    }
}
