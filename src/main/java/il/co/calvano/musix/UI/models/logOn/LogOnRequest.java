package il.co.calvano.musix.UI.models.logOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body holding the user token and the access token returned by Auth2User.
 */
public class LogOnRequest {

    @SerializedName("UserToken")
    @Expose
    private String userToken;
    @SerializedName("AccessToken")
    @Expose
    private String accessToken;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
