package il.co.calvano.musix.UI.models.navMenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.Content;

import java.util.List;

/**
 * A group of the navigation drawer, read from the StaticMenu.json asset. Its children are drawer
 * items; the catalog group gets its children from the server menu instead.
 */
public class RootNavigationMenu {

    /**
     * One of the NavNames group types; it must be present, since the menu compares it.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Null when the asset gives no "childs".
     */
    @Expose
    @SerializedName("childs")
    private List<Content> childs;
    /**
     * Drawable of the group row. It is set by code from the group's position, not read from JSON.
     */
    private transient int imageRes;

    public String getType() {
        return type;
    }

    public List<Content> getChilds() {
        return childs;
    }

    public void setChilds(List<Content> childs) {
        this.childs = childs;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
