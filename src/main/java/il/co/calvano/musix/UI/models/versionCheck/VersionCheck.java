package il.co.calvano.musix.UI.models.versionCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check. The result sits under "Content"; when it is missing, getContent
 * returns null.
 */
public class VersionCheck {

    @SerializedName("Content")
    @Expose
    private Content content;

    public Content getContent() {
        return content;
    }

}
