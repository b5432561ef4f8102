/*
 * Integer codes for the four kinds of favorite item, passed to TutorialCreator.createFavorites.
 */
package il.co.calvano.musix.UI.screens.favorites;

public final class FavoriteItemType {
    public final static int SONG = 1;
    public final static int ALBUM = 2;
    public final static int PLAYLIST = 3;
    public final static int ARTIST = 4;
}
