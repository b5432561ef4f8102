package il.co.calvano.musix.UI.models.logOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of LogOn. Status "Error" means the log-on failed. Status and UserId are read without a
 * null check, so both must be present.
 */
public class LogOnResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * Sent back later in the mBoxUserToken header.
     */
    @SerializedName("MBoxUserToken")
    @Expose
    private String mBoxUserToken;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getMBoxUserToken() {
        return mBoxUserToken;
    }
}
