/*
 * Extends the shared TokenResponse with the nested AppsParams block and an access token, both read
 * by Gson. It also holds constants that callers can compare response values against: two numeric
 * codes, four status strings and, in AccountTypes, two account-type names.
 */
package il.co.calvano.musix.UI.models.auth.auth2User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.auth.TokenResponse;

public class Auth2UserResponse extends TokenResponse {

    public static final int TOKEN_EXPIRED = 10;
    public static final int WRONG_TOKEN = 6;

    public static final String CCIL_NOT_REGISTERED = "CCIL_NOT_REGISTERED";
    public static final String USER_IS_BLOCKED = "USER_IS_BLOCKED";
    public static final String CCIL_TRIAL_OVER = "CCIL_TRIAL_OVER";
    public static final String PCL_NOT_REGISTERED = "PCL_NOT_REGISTERED";

    @SerializedName("AppsParams")
    @Expose
    private AppsParams appsParams;
    @SerializedName("AccessToken")
    @Expose
    private String accessToken;

    public AppsParams getAppsParams() {
        return appsParams;
    }

    public void setAppsParams(AppsParams appsParams) {
        this.appsParams = appsParams;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    /**
     * Holder for constants only; it has no instance state.
     */
    public final static class AccountTypes {
        public final static String CCIL = "CCIL";
        public final static String PCL = "PCL";
    }
}
