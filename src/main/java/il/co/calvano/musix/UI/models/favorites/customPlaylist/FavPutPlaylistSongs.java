/*
 * Builds a favorites request that attaches songs to a parent playlist, serialized by Gson under
 * ParentType and ParentId. The constructors copy the id and type from a Playlist when one is
 * given. The two-argument form also sets the element list and the current user id from
 * MainPreferences, using setters inherited from AbstractFavPut.
 */
package il.co.calvano.musix.UI.models.favorites.customPlaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavPutPlaylistSongs extends AbstractFavPut<ISong> {

    public FavPutPlaylistSongs() {

    }

    public FavPutPlaylistSongs(Playlist playlist) {
        // A null playlist leaves parentId at 0 and parentType null. Otherwise the type comes from
        // Playlist.getType, which turns an empty type into the regular type.
        if (null != playlist) {
            parentId = playlist.getId();
            parentType = playlist.getType();
        }
    }

    public FavPutPlaylistSongs(Playlist playlist, List<ISong> elements) {
        if (null != playlist) {
            parentId = playlist.getId();
            parentType = playlist.getType();
        }
        setElements(elements);
        setUserId(MainPreferences.getInstance().getUserId());
    }


    @SerializedName("ParentType")
    @Expose
    private String parentType;
    @SerializedName("ParentId")
    @Expose
    private int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }


}
