/*
 * Keeps, in private shared preferences, a JSON list of file names of songs from an earlier
 * install, cached in memory after the first read. getFileName rebuilds a song's old file name from
 * its media file name and offline album or playlist id and looks for it in that list.
 * removeFileName drops an entry and writes the list back.
 */
package il.co.calvano.musix.UI.util.old;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.util.L;

import java.lang.reflect.Type;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class OldSongPreference {

    public final static String OLD_SONG_PREFERENCES = "old_song_preferences";
    public final static String FILE_NAMES = "file_names";
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily on first getInstance, which needs App.get() to return a context.
     */
    private static OldSongPreference oldSongPreference;

    /**
     * The in-memory copy, loaded on demand by getSongFiles and replaced by putFileNames.
     */
    private List<String> oldSongsFiles;

    public static OldSongPreference getInstance() {
        if (oldSongPreference == null) {
            oldSongPreference = new OldSongPreference();
        }
        return oldSongPreference;
    }

    private OldSongPreference() {
        this.sharedPreferences = App.get().getSharedPreferences(OLD_SONG_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void putFileNames(List<String> oldSongsFiles) {
        // A null list stores a null string, and SharedPreferences treats that as removing the key,
        // so getSongFiles later returns null.
        String filesNames = null;
        if (oldSongsFiles != null) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            filesNames = gson.toJson(oldSongsFiles, listType);
        }

        this.oldSongsFiles = oldSongsFiles;
        sharedPreferences.edit().putString(FILE_NAMES, filesNames).apply();
    }

    public List<String> getSongFiles() {
        // The stored JSON is read and parsed only while the cache is empty. After that, the cached
        // list is returned directly.
        if (oldSongsFiles == null) {
            String songsFilesString = sharedPreferences.getString(FILE_NAMES, null);
            if (songsFilesString == null) {
                return null;
            }

            Type listType = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            oldSongsFiles = gson.fromJson(songsFilesString, listType);
        }

        return oldSongsFiles;
    }

    public String getFileName(ISong song) {
        String mediaFileName = song.getMediaFileName();
        if (mediaFileName == null || mediaFileName.equals("")) {
            String error = "No media file name for song " + song.getId();
            Log.e("PLAYER_DEBUG", error);
            L.logException(new Exception(error));
            return null;
        }
        // Every ".mp3" occurrence is removed, not only a trailing one.
        mediaFileName = mediaFileName.replace(".mp3", "");

        String prefix = "song";
        // An album id takes precedence over a playlist id. Example: media file "abc.mp3" with
        // album id 5 gives the search name "album_abc.noname", and with both ids at zero it gives
        // "songabc.noname".
        if (song.getOfflineAlbumId() > 0) {
            prefix = "album_";
        } else if (song.getOfflinePlaylistId() > 0) {
            prefix = "playlist_";
        }

        String searchName = prefix + mediaFileName + ".noname";

        List<String> songsFiles = getSongFiles();
        if (songsFiles == null) {
            return null;
        }

        for (String fileName : songsFiles) {
            // Uses a substring match, so a stored entry may carry extra text such as a path around
            // the name. The first match in list order wins.
            if (fileName.contains(searchName)) {
                return fileName;
            }
        }

        return null;
    }

    public void removeFileName(String fileName) {
        List<String> songFiles = getSongFiles();
        if (songFiles == null) {
            return;
        }

        // Changes the cached list in place, then putFileNames saves it, so the cache and the
        // stored JSON stay in step.
        songFiles.remove(fileName);

        putFileNames(songFiles);
    }

}
