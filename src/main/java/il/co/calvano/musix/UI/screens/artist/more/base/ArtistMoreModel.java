/*
 * Holds a context-menu click listener for items of type T; after clear, getClickListener returns
 * null.
 */
package il.co.calvano.musix.UI.screens.artist.more.base;

public class ArtistMoreModel<T> {

    private ArtistMoreClickListener<T> clickListener;

    public ArtistMoreModel(ArtistMoreClickListener<T> listener) {
        this.clickListener = listener;
    }

    public ArtistMoreClickListener<T> getClickListener() {
        return clickListener;
    }

    public void clear() {
        clickListener = null;
    }
}
