/*
 * Table and column names of the old playlists table. OfflineOldPlaylistStorIOSQLiteGetResolver
 * reads these by name from each cursor row.
 */
package il.co.calvano.musix.UI.db.old.tables;

public class OldOfflinePlaylistTable {
    public static final String PLAYLIST_ID = "playlist_id";
    public static final String PLAYLIST_TABLE = "playlists";

    public static final String PLAYLIST_NAME = "playlist_name";
    public static final String PLAYLIST_TRANSLATED_NAME = "playlist_translated_name";
    public static final String PLAYLIST_IMAGE_URL = "playlist_image_url";
    /**
     * The resolver stores playlist_image_src as the image file name and playlist_image_url as the
     * image URL.
     */
    public static final String PLAYLIST_IMAGE_SRC = "playlist_image_src";
    public static final String PLAYLIST_URL = "playlist_url";
    public static final String RELEASE_YEAR = "releaseYear";
    public static final String TOTAL_LENGTH = "total_length";
    public static final String DESCRIPTION = "description_field";
    public static final String SHARABLE = "sharable";
}
