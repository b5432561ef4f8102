/*
 * Holds the column names for artist rows; the offline album artist, artist and song artist tables
 * each build an identical schema from all six plus BaseTable's time column.
 */
package il.co.calvano.musix.UI.db.tables.base;

public class ArtistTable extends BaseTable {
    public static final String ID_COLUMN = "artist_id";
    public static final String NAME_COLUMN = "artist_name";
    public static final String TRANSLATED_NAME_COLUMN = "artist_translated_name";
    public static final String IMAGE_URL_COLUMN = "artist_image_url";
    public static final String DESCRIPTION_COLUMN = "artist_description";
    public static final String IS_SOCIAL_NETWORK_SHARE_COLUMN = "artist_is_social_network_share";
}
