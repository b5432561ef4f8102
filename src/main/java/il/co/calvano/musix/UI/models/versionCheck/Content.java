/*
 * Reads the version-check content from JSON. It holds only the ForceUpgrade flag, which is false
 * when the key is absent because the field is a primitive boolean.
 */
package il.co.calvano.musix.UI.models.versionCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("ForceUpgrade")
    @Expose
    private boolean forceUpgrade;

    public boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

}
