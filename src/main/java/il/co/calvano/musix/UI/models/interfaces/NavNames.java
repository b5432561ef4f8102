/*
 * Declares string keys that name navigation packages and menu entries, including settings,
 * downloads and favorites, each split into playlists, albums, artists and songs. As interface
 * fields they are implicitly public static final, so any class can reference them, or implement
 * the interface to use them unqualified.
 */
package il.co.calvano.musix.UI.models.interfaces;

public interface NavNames {
    String MOOD_LIST_PACKAGE = "MoodListPackage";
    String PROMOTION_PACKAGE = "PromotionPackage";
    String GENRE_PACKAGE = "GenrePackage";
    String RADIO_PACKAGE = "RadioPackage";
    String MENU_ITEM_SETTINGS = "MenuItemSettings";
    String MENU_ITEM_SETTINGS_CHILD = "MenuItemSettingsChild";
    String MENU_ITEM_MY_DOWNLOADS = "MenuItemMyDownloads";
    String MENU_ITEM_MY_DOWNLOADS_PLAYLISTS = "MenuItemMyDownloadsPlaylists";
    String MENU_ITEM_MY_DOWNLOADS_ALBUMS = "MenuItemMyDownloadsAlbums";
    String MENU_ITEM_MY_DOWNLOADS_ARTISTS = "MenuItemMyDownloadsArtists";
    String MENU_ITEM_MY_DOWNLOADS_SONGS = "MenuItemMyDownloadsSongs";
    String MENU_ITEM_MY_FAVORITES = "MenuItemMyFavorites";
    String MENU_ITEM_MY_FAVORITES_PLAYLISTS = "MenuItemMyFavoritesPlaylists";
    String MENU_ITEM_MY_FAVORITES_ALBUMS = "MenuItemMyFavoritesAlbums";
    String MENU_ITEM_MY_FAVORITES_ARTISTS = "MenuItemMyFavoritesArtists";
    String MENU_ITEM_MY_FAVORITES_SONGS = "MenuItemMyFavoritesSongs";

}
