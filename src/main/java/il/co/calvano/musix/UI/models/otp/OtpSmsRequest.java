/*
 * Carries an MDN, an OTP value and a Register value as a request body, serialized by Gson under
 * those keys on top of whatever ApplicationBaseRequest adds. Register has the same key and type as
 * in OtpPhoneResponse.
 */
package il.co.calvano.musix.UI.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.requests.ApplicationBaseRequest;

public class OtpSmsRequest extends ApplicationBaseRequest {

    @Expose
    @SerializedName("MDN")
    private String mdn;
    @Expose
    @SerializedName("OTP")
    private String otp;
    @Expose
    @SerializedName("Register")
    private String register;

    public String getMdn() {
        return mdn;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

}
