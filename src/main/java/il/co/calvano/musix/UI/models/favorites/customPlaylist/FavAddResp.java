package il.co.calvano.musix.UI.models.favorites.customPlaylist;

/**
 * Answer of adding or moving songs in a custom playlist. Callers only wait for it and read
 * nothing from it.
 */
public class FavAddResp {
}
