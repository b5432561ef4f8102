/*
 * Callbacks for the artist header buttons; wantFav is the requested new state.
 */
package il.co.calvano.musix.UI.screens.artist.adapter.header;

public interface ArtistHeaderClickListener {
    void onFavClick(boolean wantFav);
    void onRadioClick();
}
