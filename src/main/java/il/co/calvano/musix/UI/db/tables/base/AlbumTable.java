/*
 * Holds the column names for album rows, which subclasses such as OfflineAlbumTable combine with
 * BaseTable's time and user columns to build their schema.
 */
package il.co.calvano.musix.UI.db.tables.base;

public class AlbumTable extends BaseTable {
    /**
     * This is the same text as SongTable.ALBUM_ID_COLUMN, and SongTable appends "_column" to it to
     * name the downloaded album id.
     */
    public static final String ID_COLUMN = "album_id";
    public static final String NAME_COLUMN = "album_name";
    public static final String TRANSLATED_NAME_COLUMN = "album_translated_name";
    public static final String ALBUM_ARTIST_COLUMN = "album_artist_id";
    public static final String IMAGE_URL_COLUMN = "album_image_url";
    public static final String LABEL_COLUMN = "album_label";
    public static final String RELEASE_YEAR_COLUMN = "album_release_year";
    public static final String TOTAL_DURATION_COLUMN = "album_total_duration";
    public static final String TOTAL_TRACKS_COLUMN = "album_total_tracks";
    public static final String DESCRIPTION_COLUMN = "album_description";
    public static final String IS_SOCIAL_NETWORK_SHARE_COLUMN = "album_is_social_network_share";
}
