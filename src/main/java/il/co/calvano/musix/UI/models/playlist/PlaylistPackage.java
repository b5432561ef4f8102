package il.co.calvano.musix.UI.models.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper holding the playlists under "Content" and the total count. The "Status" and
 * "Message" keys beside them are not read.
 */
public class PlaylistPackage {

    @SerializedName("Content")
    @Expose
    private List<Playlist> Items = new ArrayList<>();
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<Playlist> getItems() {
        return Items;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
