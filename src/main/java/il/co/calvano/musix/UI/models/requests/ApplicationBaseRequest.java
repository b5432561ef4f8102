/*
 * Base for Gson request bodies that sends the key ApplicationID, set by default on each new
 * instance to BuildConfig.OTP_APPLICATION_ID until the setter replaces it.
 */
package il.co.calvano.musix.UI.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.BuildConfig;

/**
 * Base request carrying the application id.
 */

public class ApplicationBaseRequest {
    @SerializedName("ApplicationID")
    @Expose
    private Integer applicationID = BuildConfig.OTP_APPLICATION_ID;

    public Integer getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(Integer applicationID) {
        this.applicationID = applicationID;
    }
}
