/*
 * Gson model for a page of songs: a total count, a status, a free-form message and the Song items
 * under the key Content. The first call to getItems builds an ISong-typed copy of the items and
 * caches it. Later calls return that cached list, so setItems or shuffleItems called after the
 * first getItems do not change what getItems returns.
 */
package il.co.calvano.musix.UI.models.song;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class SongPackage {

    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * Typed Object, so Gson fills it with whatever structure the JSON holds.
     */
    @SerializedName("Message")
    @Expose
    private Object message;

    @SerializedName("Content")
    @Expose
    private List<Song> Items = new ArrayList<>();

    /**
     * Stays null until the first getItems call fills it from Items.
     */
    private List<ISong> songs = null;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public Object getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * @return The Items
     */
    public List<ISong> getItems() {

        if (songs == null) {
            songs = new ArrayList<>();
            // A null Items gives an empty list instead of failing.
            if (Items != null) {
                songs.addAll(Items);
            }
        }

        return songs;
    }

    /**
     * @param Items The Items
     */
    public void setItems(List<Song> Items) {
        this.Items = Items;
    }

    /**
     * Shuffles Items in place and returns this for chaining; it must run before the first getItems
     * for the new order to show there.
     */
    public SongPackage shuffleItems() {
        if (Items != null) {
            Collections.shuffle(Items);
        }
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int count) {
        totalCount = count;
    }
}
