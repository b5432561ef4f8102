/*
 * Shared constants: string keys naming list package types, and int codes for list row types.
 */
package il.co.calvano.musix.UI.dynamicLists;

public interface ListTypes {

        /**
         * Values are exact keys, and their case style differs (CamelCase here, snake_case in the
         * artist and album group below), so keep them exactly as written.
         */
        String MOOD_PACKAGE = "MoodPackage";
        String ARTIST_PACKAGE = "ArtistPackage";
        String ALBUM_PACKAGE = "AlbumPackage";
        String SONG_PACKAGE = "SongPackage";
        String PLAYLIST_PACKAGE = "PlaylistPackage";

        String ALBUM_ALBUM_PACKAGE = "album_album_package";
        String ARTIST_ALBUM_PACKAGE = "artist_album_package";
        String ARTIST_ALBUM_RELATED_PACKAGE = "artist_album_related_package";
        String ARTIST_SONG_PACKAGE = "artist_song_package";
        String ARTIST_PLAYLIST_PACKAGE = "artist_playlist_package";
        String GENRE_CAROUSEL_PACKAGE = "GenreCarouselPackage";
        String RECENTLY_PLAYED_PACKAGE = "RecentlyPlayedPackage";
        String RADIO_BANNER_PACKAGE = "RadioBannerPackage";
        String SONG_SRTIP_PACKAGE = "SongSrtipPackage";
        String SONG_RADIO_CHART_PACKAGE = "SongRadioChartPackage";
        String EDITORS_RECOMMENDATION = "EditorsRecommendation";


        /**
         * Interface fields are compile-time constants inlined into the code that uses them, so
         * changing a value means recompiling those classes. The codes run from 1 to 19 with no
         * gaps or repeats, so a new type should take 20.
         */
        int TYPE_BANNER = 1;
        int TYPE_GENRE = 2;
        int TYPE_PLAYLISTS = 3;
        int TYPE_SONGS = 4;
        int TYPE_RECENTLY_PLAYED = 5;
        int TYPE_MOOD = 6;
        int TYPE_ALBUM = 7;
        int TYPE_DIVIDER = 8;
        int TYPE_HEADER_ARTIST = 9;
        int TYPE_ARTISTS = 10;
        int TYPE_RADIO_BANNER = 11;
        int TYPE_SONG_SRTIP = 12;
        int TYPE_GENRE_HEADER = 13;
        int TYPE_ARTIST_ALBUM_RELATED = 14;
        int TYPE_SEARCH_RS_HEADER = 15;
        int TYPE_SONG_RADIO_CHART_PACKAGE = 16;
        int TYPE_SONG_SINGLE = 17;
        int TYPE_GENRE_CAROUSEL_PACKAGE = 18;
        int TYPE_EDITORS_RECOMENDATION = 19;
}
