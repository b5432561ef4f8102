/*
 * Request body for a password reset, which Gson writes as JSON with an application id and the user
 * to look up. The application id defaults to the build's OTP_APPLICATION_ID, so only userToInquire
 * needs setting unless another id is wanted.
 */
package il.co.calvano.musix.UI.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.BuildConfig;

public class ResetPasswordRequest {

    @SerializedName("ApplicationID")
    @Expose
    private Integer applicationID = BuildConfig.OTP_APPLICATION_ID;

    @SerializedName("UserToInquire")
    @Expose
    private String userToInquire;

    public Integer getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(Integer applicationID) {
        this.applicationID = applicationID;
    }

    public String getUserToInquire() {
        return userToInquire;
    }

    public void setUserToInquire(String userToInquire) {
        this.userToInquire = userToInquire;
    }
}
