package il.co.calvano.musix.UI.models.songToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The absolute address the song's audio is fetched from.
 */
public class SongTokenResponse {

    @SerializedName("Url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
