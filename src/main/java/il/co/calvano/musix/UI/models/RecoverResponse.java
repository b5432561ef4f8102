package il.co.calvano.musix.UI.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a password reset. Missing int keys default to 0, so an absent RetCode counts as
 * success.
 */
public class RecoverResponse {

    @Expose
    @SerializedName("RetCode")
    private int retCode;
    /**
     * The system message to show, for success and for a refusal alike.
     */
    @Expose
    @SerializedName("PopUpID")
    private int popUpID;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getPopUpID() {
        return popUpID;
    }

    public void setPopUpID(int popUpID) {
        this.popUpID = popUpID;
    }

}
