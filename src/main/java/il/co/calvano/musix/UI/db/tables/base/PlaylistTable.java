/*
 * Holds the column names for playlist rows, used by OfflinePlaylistTable's schema.
 */
package il.co.calvano.musix.UI.db.tables.base;

public class PlaylistTable extends BaseTable {
    /**
     * SongTable appends "_column" to this to name the playlist a song was downloaded under, giving
     * "playlist_id_column".
     */
    public static final String ID_COLUMN = "playlist_id";
    public static final String NAME_COLUMN = "playlist_name";
    public static final String IMAGE_URL_COLUMN = "playlist_image_url";
    public static final String TYPE_COLUMN = "playlist_type";
    public static final String TOTAL_DURATION_COLUMN = "playlist_total_duration";
    public static final String TOTAL_TRACKS_COLUMN = "playlist_total_tracks";
    public static final String DESCRIPTION_COLUMN = "playlist_description";
    public static final String USER_NAME_COLUMN = "playlist_user_name";
    public static final String SOURCE_ID_COLUMN = "playlist_source_id";
}
