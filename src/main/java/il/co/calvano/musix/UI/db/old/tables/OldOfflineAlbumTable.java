/*
 * Table and column names of the old albums table. OfflineOldAlbumStorIOSQLiteGetResolver looks
 * these up by name in each cursor row.
 */
package il.co.calvano.musix.UI.db.old.tables;

public class OldOfflineAlbumTable {
    public static final String ALBUM_TABLE = "albums";

    public static final String LABEL = "label";
    public static final String RELEASE_YEAR = "releaseYear";
    public static final String TOTAL_TRACKS = "total_tracks";
    public static final String TOTAL_LENGTH = "total_length";
    public static final String ALBUM_ID = "album_id";
    public static final String ALBUM_NAME = "album_name";
    /**
     * The column is named translated_name, without the album_ prefix that the plain name column
     * has.
     */
    public static final String TRANSLATED_ALBUM_NAME = "translated_name";
    public static final String DESCRIPTION = "description_field";
    public static final String ARTIST_NAME = "artist_name";
    public static final String ARTIST_ID = "artistId";
    public static final String ARTIST_TRANSLATED_NAME = "artist_translated_name";
    public static final String SHARABLE = "sharable";
    public static final String ARTIST_IMAGE_URL = "artistImageURL";
    public static final String IMAGE_ALBUM_URL = "image_url";
    /**
     * The resolver stores image_path as the album's image file name and image_url as its image
     * URL.
     */
    public static final String IMAGE_ALBUM_PATH = "image_path";
}
