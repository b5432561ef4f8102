/*
 * Path segment names that DeepLinkActivity matches case-sensitively to set the entity type. Song
 * and Songs both map to a song.
 */
package il.co.calvano.musix.UI.share;

public class ShareConstants {
    public static final String ARTIST = "Artist";
    public static final String ALBUM = "Album";
    public static final String PLAYLIST = "Playlist";
    public static final String SONG = "Song";
    public static final String SONGS = "Songs";

}
