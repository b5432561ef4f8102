/*
 * Request body that sends a user token to the server, with the application id defaulting to the
 * build's OTP_APPLICATION_ID. Register is a String rather than a Boolean, so whatever text the
 * caller sets goes out unchanged under the "Register" key.
 */
package il.co.calvano.musix.UI.models.auth.auth2User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.BuildConfig;

public class Auth2UserRequest {
    @SerializedName("ApplicationID")
    @Expose
    private Integer applicationID = BuildConfig.OTP_APPLICATION_ID;
    @SerializedName("UserToken")
    @Expose
    private String userToken;
    @SerializedName("Register")
    @Expose
    private String register;

    public Integer getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(Integer applicationID) {
        this.applicationID = applicationID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }


}
