/*
 * Carries the login user name and password, which Gson serializes under "User" and "Password" next
 * to the inherited application id.
 */
package il.co.calvano.musix.UI.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.requests.ApplicationBaseRequest;

/**
 * Request body of a password login; the application id comes from ApplicationBaseRequest.
 */
public class UserPasswordRequest extends ApplicationBaseRequest {

    @Expose
    @SerializedName("User")
    private String user;
    @Expose
    @SerializedName("Password")
    private String password;

    /**
     * There are no getters; the values are read only by Gson when the body is serialized.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
