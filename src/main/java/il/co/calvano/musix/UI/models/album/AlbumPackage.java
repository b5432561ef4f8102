/*
 * Wraps a paged album response: Gson fills the status, the message, the album list from "Content"
 * and the total count. removeItem drops an album through List.remove, which matches by
 * Album.equals, so an album with the same id is removed even if it is a different object.
 */
package il.co.calvano.musix.UI.models.album;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumPackage {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private Object message;
    /**
     * Starts empty, but setItems can make it null, which removeItem guards against.
     */
    @SerializedName("Content")
    @Expose
    private List<Album> Items = new ArrayList<>();
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<Album> getItems() {
        return Items;
    }

    /**
     * Does nothing when either the album or the list is null, and removes only the first matching
     * entry.
     */
    public void removeItem(Album album) {
        if (album != null && Items != null) {
            Items.remove(album);
        }
    }

    public void setItems(List<Album> items) {
        this.Items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
