/*
 * Integer codes telling a playlist catalog apart from an album catalog.
 */
package il.co.calvano.musix.UI.base.catalog;

public interface CatalogType {
    int PLAYLIST = 1;
    int ALBUM = 2;
}
