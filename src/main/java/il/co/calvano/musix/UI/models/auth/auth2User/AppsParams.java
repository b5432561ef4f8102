/*
 * Per-application parameters nested in Auth2UserResponse and filled by Gson from keys whose casing
 * differs from field to field, such as "offline_num_of_days" and "Roaming_ind". Each value is a
 * plain getter and setter pair with no checks or conversions, so whatever the server sends is
 * stored unchanged.
 */
package il.co.calvano.musix.UI.models.auth.auth2User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsParams {
    /**
     * Primitive int, so a missing or omitted key reads as 0 rather than null.
     */
    @SerializedName("offline_num_of_days")
    @Expose
    private int offlineNumOfDays;
    @SerializedName("Roaming_ind")
    @Expose
    private String roamingInd;
    @SerializedName("PushNotifCustomerID")
    @Expose
    private String pushNotifCustomerID;
    @SerializedName("Encrypted_Mdn")
    @Expose
    private String encryptedMdn;
    @SerializedName("Account_Type")
    @Expose
    private String accountType;

    public int getOfflineNumOfDays() {
        return offlineNumOfDays;
    }

    public void setOfflineNumOfDays(int offlineNumOfDays) {
        this.offlineNumOfDays = offlineNumOfDays;
    }

    public String getRoamingInd() {
        return roamingInd;
    }

    public void setRoamingInd(String roamingInd) {
        this.roamingInd = roamingInd;
    }

    public String getPushNotifCustomerID() {
        return pushNotifCustomerID;
    }

    public void setPushNotifCustomerID(String pushNotifCustomerID) {
        this.pushNotifCustomerID = pushNotifCustomerID;
    }

    public String getEncryptedMdn() {
        return encryptedMdn;
    }

    public void setEncryptedMdn(String encryptedMdn) {
        this.encryptedMdn = encryptedMdn;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
