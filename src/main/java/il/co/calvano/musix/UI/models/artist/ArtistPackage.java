/*
 * Wraps a paged artist response whose "Content" Gson reads into Artist objects, then offers them
 * to callers as the player core's IArtist type. getItems copies the Artist list into an IArtist
 * list on first use and caches it, because a List<Artist> cannot be returned as a List<IArtist>
 * directly.
 */
package il.co.calvano.musix.UI.models.artist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistPackage {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private Object message;
    /**
     * Cache filled by getItems; setItems does not clear it.
     */
    private List<IArtist> artists = null;
    @SerializedName("Content")
    @Expose
    private List<Artist> Items = new ArrayList<>();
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

    public List<IArtist> getItems() {
        // The copy is built only once. Items changed or replaced afterwards are not reflected. If
        // Items is null, the list stays empty.
        if (artists == null) {
            artists = new ArrayList<>();
            if (Items != null) {
                artists.addAll(Items);
            }
        }
        return artists;
    }

    public void setItems(List<Artist> items) {
        this.Items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
