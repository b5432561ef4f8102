package il.co.calvano.musix.UI.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper holding a single payload under "Content", next to the "Status" and "Message"
 * keys, which nothing reads. The payload may itself be a list, for example
 * BaseApiAnswer<List<Playlist>>.
 */
public class BaseApiAnswer<T> {

    /**
     * Null when the server sends no "Content"; callers that map on getItem must get a value.
     */
    @SerializedName("Content")
    @Expose
    private T item;

    public T getItem() {
        return item;
    }

}
