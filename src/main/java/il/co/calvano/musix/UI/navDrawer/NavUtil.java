/*
 * Translates navigation-menu type keys into display labels from the Localization singleton. One
 * lookup serves top-level section headings and the other serves the entries under them. Both
 * return the key itself when nothing matches, so an unknown type shows as its raw key instead of
 * failing.
 */
package il.co.calvano.musix.UI.navDrawer;

import il.co.calvano.musix.UI.models.localization.Localization;

class NavUtil {
    static String getMenuItemGroupName(String menuType) {
        Localization locale = Localization.getInstance();

        // Matching is case-sensitive, unlike the equalsIgnoreCase checks in NavigationMenu, and a
        // null menuType throws NullPointerException at the switch.
        switch (menuType) {
            case "PromotionPackage":
                return locale.getAndroidMenuSectionCatalog();
            case "MenuItemMyFavorites":
                return locale.getAndroidMenuSectionFavorites();
            case "MenuItemMyDownloads":
                return locale.getAndroidMenuSectionOffline();
            case "MenuItemSettings": {
                return locale.getAndroidMenuSectionSettings();
            }
        }
        return menuType;
    }

    static String getMenuItemChildName(String menuType) {
        Localization locale = Localization.getInstance();

        switch (menuType) {
            case "MenuItemMyFavoritesSongs":
                return locale.getAndroidMenuItemMyFavoritesSongs();

            case "MenuItemMyFavoritesArtists":
                return locale.getAndroidMenuItemMyFavoritesArtists();

            case "MenuItemMyFavoritesAlbums":
                return locale.getAndroidMenuItemMyFavoritesAlbums();

            case "MenuItemMyFavoritesPlaylists":
                return locale.getAndroidMenuItemMyFavoritesPlaylists();

            case "MenuItemMyDownloadsSongs":
                return locale.getAndroidMenuItemMyDownloadsSongs();

            case "MenuItemMyDownloadsAlbums":
                return locale.getAndroidMenuItemMyDownloadsAlbums();

            case "MenuItemMyDownloadsPlaylists":
                return locale.getAndroidMenuItemMyDownloadsPlaylists();

            // This child key reuses the settings screen title rather than a menu-specific string.
            case "MenuItemSettingsChild":
                return locale.getAndroidSettingsTitleSettings();
        }
        return menuType;
    }
}
