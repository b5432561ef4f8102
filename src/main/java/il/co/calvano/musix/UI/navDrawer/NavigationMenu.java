/*
 * Holds the single, lazily created navigation drawer model for the process. On creation it loads
 * the static menu definition from the StaticMenu.json asset, gives each root entry an icon by
 * position, and then fills the promotion section with content cached in MainPreferences. Callers
 * ask getCurrentMenuElements for the entries to show, and it picks a subset based on offline mode
 * and orientation. The filtered lists are new lists that hold the same entry objects, so a change
 * to an entry shows in every view of the menu.
 */
package il.co.calvano.musix.UI.navDrawer;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.navMenu.NavMenuList;
import il.co.calvano.musix.UI.models.navMenu.RootNavigationMenu;
import il.co.calvano.musix.UI.util.CacheHelper;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenu {

    private static final String TAG = NavigationMenu.class.getName();

    private static NavigationMenu navigationMenu;

    /**
     * Icons are matched to root entries by index, so this order must follow the entry order in
     * StaticMenu.json.
     */
    private int[]imgRes = new int[]{
            R.drawable.navigation_rec,
            R.drawable.navigation_fav,
            R.drawable.nawigation_download_indicator,
            R.drawable.navigation_settings
    };

    private List<RootNavigationMenu> menuList;

    /**
     * Starts true and is cleared by the first setDynamicMenuElements call, which the constructor
     * always makes.
     */
    public static boolean isMenuFirstInit = true;

    public static NavigationMenu getInstance() {
        if (navigationMenu == null) {
            navigationMenu = new NavigationMenu();
        }
        return navigationMenu;
    }


    private NavigationMenu() {

            NavMenuList menuList = (NavMenuList) CacheHelper.retrieveAsset("StaticMenu.json", NavMenuList.class);
            if(menuList != null) {
                this.menuList = menuList.getMenuList();
                for(int i=0; i<getMenuList().size(); i++){
                    getMenuList().get(i).setImageRes(imgRes[i]);
                }
            }
            setDynamicMenuElements();
    }

    private List<RootNavigationMenu> getOfflineElements() {
        List<RootNavigationMenu> elements = new ArrayList<>();
        for(RootNavigationMenu element: menuList){
            if(element.getType().equalsIgnoreCase("MenuItemMyDownloads") || element.getType().equalsIgnoreCase("MenuItemSettings"))
                elements.add(element);
        }
        return elements;
    }

    private List<RootNavigationMenu> getLandscapeElements() {
        List<RootNavigationMenu> elements = new ArrayList<>();
        for(RootNavigationMenu element: menuList){
            if(!element.getType().equalsIgnoreCase("MenuItemMyDownloads"))
                elements.add(element);
        }
        return elements;
    }



    /**
     * Offline mode takes priority over orientation. Offline keeps only downloads and settings,
     * landscape drops the downloads entry, and portrait returns the stored list itself rather than
     * a copy.
     */
    public static List<RootNavigationMenu> getCurrentMenuElements(boolean isFromOffline) {
        if(isFromOffline){
            return getInstance().getOfflineElements();
        }else if(App.isLandscape()) {
            return getInstance().getLandscapeElements();
        }
        return getInstance().getMenuList();
    }

    public List<RootNavigationMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<RootNavigationMenu> menuList) {
        this.menuList = menuList;
    }

    /**
     * Only the first PromotionPackage entry gets the preloaded content as its children. When no
     * content is stored, the menu stays as loaded from the asset.
     */
    public void setDynamicMenuElements() {
        isMenuFirstInit = false;
        List<Content> contentList = MainPreferences.getInstance().getPreloadedMenuContent();
        if(contentList != null) {
            for (RootNavigationMenu menu : menuList) {
                if (menu.getType().equalsIgnoreCase("PromotionPackage")) {
                    menu.setChilds(contentList);
                    break;
                }
            }
        }

    }
}
