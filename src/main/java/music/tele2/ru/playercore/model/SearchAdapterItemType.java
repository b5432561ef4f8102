/*
 * Source-only int constants for search list rows: 1–6 history and top-rated sections, 7–10
 * headers, 11–14 single items. Checked only by tools at compile time.
 */
package music.tele2.ru.playercore.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchAdapterItemType {

    int HISTORY_HEADER = 1;
    int TOP_RATED = 2;
    int TOP_RATED_ARTISTS = 3;
    int TOP_RATED_ALBUMS = 4;
    int TOP_RATED_PLAYLISTS = 5;
    int TOP_RATED_SONGS = 6;

    int SONG_HEADER = 7;
    int ALBUM_HEADER = 8;
    int PLAYLIST_HEADER = 9;
    int ARTIST_HEADER = 10;
    int SONG = 11;
    int ALBUM = 12;
    int PLAYLIST = 13;
    int ARTIST = 14;
}
