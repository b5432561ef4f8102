/*
 * Row view-type constants shared by the artist page adapter.
 */
package il.co.calvano.musix.UI.screens.artist.adapter;

public interface ArtistPageAdapterTypes {
    int ARTIST_SONG = 1;
    int ARTIST_ALBUM = 2;
    int ARTIST_PLAYLIST = 3;
}
