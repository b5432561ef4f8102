/*
 * Holds a server reply read by Gson: a Register value, a numeric return code with its description
 * and message, and a popup id. Each field maps to a capitalized JSON key; absent numeric keys
 * leave 0 and absent strings stay null.
 */
package il.co.calvano.musix.UI.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpPhoneResponse {

    /**
     * Kept as a String, the same type as the Register field that OtpSmsRequest sends.
     */
    @Expose
    @SerializedName("Register")
    private String register;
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
    private int popUpID;

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public int getPopUpID() {
        return popUpID;
    }

    public void setPopUpID(int popUpID) {
        this.popUpID = popUpID;
    }

}
