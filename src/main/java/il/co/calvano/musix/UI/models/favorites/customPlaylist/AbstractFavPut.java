package il.co.calvano.musix.UI.models.favorites.customPlaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Base of the request bodies that send a list of elements on behalf of a user. Subclasses add
 * their own keys next to these two.
 */
public abstract class AbstractFavPut<T> {

    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * The elements are sent as their full JSON objects.
     */
    @SerializedName("Elements")
    @Expose
    private List<T> elements;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<T> getElements() {
        return elements;
    }

    public void setElements(List<T> elements) {
        this.elements = elements;
    }
}
