package il.co.calvano.musix.UI.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.requests.ApplicationBaseRequest;

/**
 * Asks for an OTP SMS to the given phone number; the application id comes from
 * ApplicationBaseRequest.
 */
public class OtpPhoneRequest extends ApplicationBaseRequest {

    @Expose
    @SerializedName("MDN")
    private String mdn;

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

}
