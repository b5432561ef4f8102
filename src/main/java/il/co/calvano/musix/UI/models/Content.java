package il.co.calvano.musix.UI.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.banner.Banner;

/**
 * One item of a menu or a package page: a catalog page of the drawer, a row of a page or a tile of
 * a grid. Type tells which screen or row it opens and must not be null.
 */
public class Content {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * Present only on promotion pages that open with a banner slider; null otherwise.
     */
    @SerializedName("Banner")
    @Expose
    private Banner banner;

    private transient String resizedImageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Banner getBanner() {
        return banner;
    }

    public String loadOnceResizedImageURL(String resizedImageURL) {
        // The first non-null URL passed in is cached. Later calls ignore their argument and return
        // that cached value.
        if (this.resizedImageUrl == null) {
            this.resizedImageUrl = resizedImageURL;
        }
        return this.resizedImageUrl;
    }
}
