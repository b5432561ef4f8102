package il.co.calvano.musix.UI.models.favorites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ids of one kind of favorite. EntityType is SongPackage, AlbumPackage, PlaylistPackage or
 * ArtistPackage.
 */
public class FavRootIds {

    @SerializedName("EntityType")
    @Expose
    private String entityType;
    /**
     * Null when the key is missing; the sync skips such entries. Gson builds a mutable ArrayList,
     * which the favorite sets keep and change.
     */
    @SerializedName("Ids")
    @Expose
    private List<Integer> ids;

    public String getEntityType() {
        return entityType;
    }

    public List<Integer> getIds() {
        return ids;
    }

}
