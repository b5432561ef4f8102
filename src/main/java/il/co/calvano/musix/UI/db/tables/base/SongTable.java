/*
 * Holds the column names for song rows; OfflineSongTable inherits them and the song resolvers use
 * them to read and write rows.
 */
package il.co.calvano.musix.UI.db.tables.base;

public class SongTable extends BaseTable{
    public static final String ID_COLUMN = "id";
    public static final String ALBUM_ID_COLUMN = "album_id";
    public static final String NAME_COLUMN = "name";
    public static final String SONG_ARTIST_COLUMN = "song_artist_id";
    public static final String IMAGE_URL_COLUMN = "image_url";
    public static final String DURATION_COLUMN = "duration";
    public static final String IS_SOCIAL_NETWORK_SHARE_COLUMN = "is_social_network_share";
    public static final String MEDIA_FILE_NAME_COLUMN = "media_file_name";
    public static final String IS_LYRIC_TEXT_MISSING_COLUMN = "is_lyric_text_missing";
    public static final String PLAYED_TIME_COLUMN = "played_time";
    public static final String RELEASE_YEAR_COLUMN = "release_year";
    /**
     * This yields "album_id_column", kept apart from ALBUM_ID_COLUMN ("album_id") so one row holds
     * both the song's own album and the album it was downloaded under. The playlist constant below
     * likewise yields "playlist_id_column".
     */
    public static final String DOWNLOADED_ALBUM_ID_COLUMN = AlbumTable.ID_COLUMN + "_column";
    public static final String DOWNLOADED_PLAYLIST_ID_COLUMN = PlaylistTable.ID_COLUMN + "_column";
}
