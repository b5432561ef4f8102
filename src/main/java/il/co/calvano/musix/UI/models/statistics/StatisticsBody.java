/*
 * Builds the JSON body of one statistics event, sent through Gson under the capitalized keys given
 * in each @SerializedName. createDefault fills the product id, client version, roaming flag and
 * user id, and callers then set the event type, entity id and entity type through the setters.
 */
package il.co.calvano.musix.UI.models.statistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.BuildConfig;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class StatisticsBody {

    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("EventTypeId")
    @Expose
    private int EventTypeId;
    @SerializedName("EntityId")
    @Expose
    private int EntityId;
    @SerializedName("EntityType")
    @Expose
    private String EntityType;

    @SerializedName("ProductId")
    @Expose
    private int ProductId;
    @SerializedName("ClientVersion")
    @Expose
    private String ClientVersion;

    @SerializedName("InRoaming")
    @Expose
    private boolean InRoaming;

    /**
     * Takes ProductId from BuildConfig and uses a fixed ClientVersion string. EventTypeId and
     * EntityId stay 0 and EntityType stays null until they are set. UserId is read from
     * MainPreferences when this is called, so a later change in preferences does not reach a body
     * that is already built.
     */
    public static StatisticsBody createDefault(){
        StatisticsBody statisticsBody = new StatisticsBody();
        statisticsBody.ProductId = BuildConfig.OTP_APPLICATION_ID;
        statisticsBody.ClientVersion = "6.1.020";
        statisticsBody.InRoaming = false;
        statisticsBody.UserId = MainPreferences.getInstance().getUserId();

        return statisticsBody;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getEventTypeId() {
        return EventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        EventTypeId = eventTypeId;
    }

    public int getEntityId() {
        return EntityId;
    }

    public void setEntityId(int entityId) {
        EntityId = entityId;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getClientVersion() {
        return ClientVersion;
    }

    public void setClientVersion(String clientVersion) {
        ClientVersion = clientVersion;
    }

    public boolean getInRoaming() {
        return InRoaming;
    }

    public void setInRoaming(boolean inRoaming) {
        InRoaming = inRoaming;
    }
}
