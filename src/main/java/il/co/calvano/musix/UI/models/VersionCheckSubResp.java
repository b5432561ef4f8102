/*
 * Gson model holding one flag parsed from the ForceUpgrade key of a version check response.
 */
package il.co.calvano.musix.UI.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionCheckSubResp {

    /**
     * Null when the key is absent; unboxing it directly would then throw.
     */
    @Expose
    @SerializedName("ForceUpgrade")
    private Boolean forceUpgrade;

    /**
     * 
     * @return
     *     The forceUpgrade
     */
    public Boolean getForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * 
     * @param forceUpgrade
     *     The ForceUpgrade
     */
    public void setForceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

}
