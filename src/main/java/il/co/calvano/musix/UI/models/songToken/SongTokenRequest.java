package il.co.calvano.musix.UI.models.songToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the address of one song's audio. Callers put the user token, not the user id, into
 * UserId.
 */
public class SongTokenRequest {

    @SerializedName("MediaFileName")
    @Expose
    private String mediaFileName;
    /**
     * Sent as a string.
     */
    @SerializedName("SongId")
    @Expose
    private String songId;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
