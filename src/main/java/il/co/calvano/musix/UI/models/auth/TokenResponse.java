package il.co.calvano.musix.UI.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token calls. RetCode 0 means success; otherwise RetDesc tells the reason and
 * PopUpID the system message to show. Missing int keys default to 0.
 */
public class TokenResponse {

    @Expose
    @SerializedName("RetCode")
    private int retCode;
    @Expose
    @SerializedName("RetDesc")
    private String retDesc;
    @Expose
    @SerializedName("RetMsg")
    private String retMsg;
    @Expose
    @SerializedName("PopUpID")
    private int popUpId;
    @Expose
    @SerializedName("UserToken")
    private String userToken;

    public int getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getPopUpId() {
        return popUpId;
    }

    public String getUserToken() {
        return userToken;
    }
}
