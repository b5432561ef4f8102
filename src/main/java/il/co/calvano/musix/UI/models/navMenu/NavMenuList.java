/*
 * Wraps the Gson-read "navItems" array as a list of RootNavigationMenu entries; the list stays
 * null until the payload or setMenuList supplies one.
 */
package il.co.calvano.musix.UI.models.navMenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavMenuList {

    @Expose
    @SerializedName("navItems")
    List<RootNavigationMenu> menuList;

    public List<RootNavigationMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<RootNavigationMenu> menuList) {
        this.menuList = menuList;
    }
}
