/*
 * Callback for a context-menu click on one item of type T.
 */
package il.co.calvano.musix.UI.screens.artist.more.base;

public interface ArtistMoreClickListener<T> {
    void onContextMenuClick(T item);
}
