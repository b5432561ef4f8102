/*
 * Carries one shareable item, filled either by the constructor or by Gson under the
 * @SerializedName keys. getType turns the stored enum into the path segment used in Branch
 * identifiers and deep links, while getActionType passes the enum itself to ShareActions.
 */
package il.co.calvano.musix.UI.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareItem {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subName")
    @Expose
    private String subName;

    @SerializedName("type")
    @Expose
    private ShareActions type;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public ShareItem() {
    }

    public ShareItem(String name, String subName, ShareActions type, String id, String imageUrl) {
        this.name = name;
        this.subName = subName;
        this.type = type;
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * SONG maps to "Song", PLAYLIST and USER_PLAYLIST both map to "Playlist", ALBUM maps to
     * "Album", and every other value maps to "Artist". A null type throws NullPointerException at
     * the switch.
     */
    public String getType() {
        String typeName;
        switch (type) {

            case SONG:
                typeName = "Song";
                break;
            case PLAYLIST:
                typeName = "Playlist";
                break;
            case USER_PLAYLIST:
                typeName = "Playlist";
                break;
            case ALBUM:
                typeName = "Album";
                break;
            default:
                typeName = "Artist";
                break;
        }
        return typeName;
    }

    public ShareActions getActionType() {
        return type;
    }
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
