/*
 * Table and column names of the old songs table. OfflineOldSongStorIOSQLiteGetResolver reads these
 * by name for each row and copies them onto an OfflineSong and its Artist.
 */
package il.co.calvano.musix.UI.db.old.tables;

public class OldOfflineSongTable {

    public static final String SONGS_TABLE = "songs";
    public static final String ID = "id";
    public static final String ALBUM_ID = "album_id";

    public static final String NAME = "name";
    public static final String ARTIST = "artist";
    public static final String IMAGE_URL = "imageURL";
    public static final String FILE_NAME = "file_name";
    public static final String MEDIA_FILE_NAME = "media_file_name";
    public static final String SHARABLE = "sharable";

    public static final String ARTIST_ID = "artistId";
    public static final String ARTIST_IMAGE_URL = "artistImageURL";
    public static final String ARTIST_TRANSLATED = "artistTranslated";
    /**
     * ALBUM_REFERENCE and DURATION are the only columns that the resolver checks for absence.
     * Where they are missing, it falls back to 0 and "".
     */
    public static final String ALBUM_REFERENCE = "album_ref";
    public static final String SONG_ORDER_IN_LIST = "order_in_list";
    public static final String PLAYLIST_ID = "playlist_id";
    public static final String TRANSLATED_NAME = "translatedName";
    public static final String SONG_IMAGE_PATH = "image_path";
    /**
     * The value of the has_lyrics column is stored on the song as lyricsTextMissing, unchanged.
     */
    public static final String NO_LYRICS = "has_lyrics";
    public static final String DURATION = "duration";
}
